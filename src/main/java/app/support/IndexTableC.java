/*
 * Holds view IDs from the generated R class in mutable public static ints, set when the class
 * initializes.
 */
package app.support;

import com.galderen.SuperManuWorld.R;

public final class IndexTableC {
    public static int mask = R.id.fullscreen_group;

    public static int capacity = R.id.game_container;
    public static int index = R.id.top_banner;
}
