// Stand-in for Facebook's AppEventsLogger (Facebook SDK stand-in, see FacebookSdk): app activation is logged locally only.
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

public class AppEventsLogger {
    public static void activateApp(Application application) {
        Log.d("AppEventsLogger", "activateApp " + application.getPackageName());
    }
}
