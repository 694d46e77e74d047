// Stand-in for ironSource Ad Quality SDK internals (ironSource, not served), as the kept bridge fragments name them:
// the SDK's log.
package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;

final class SdkLog {
    static void error(String tag, String message, Throwable th) {
        Log.e(tag, message, th);
    }
}
