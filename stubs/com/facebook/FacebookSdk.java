// Stand-in for the Facebook SDK (Facebook login/app events; the served aars need the app's Facebook id, the library
// resources and Facebook's servers, none of which this build has): initialisation only records the context.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
