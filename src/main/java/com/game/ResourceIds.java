package com.game;

import com.galderen.SuperManuWorld.R;

public final class ResourceIds {
    public static int splashLayout = R.layout.splash;
    public static int splashImage = R.id.splash_image;
    public static int closeButton = R.id.close_button;
}
