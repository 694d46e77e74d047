// Stand-in for ironSource Ad Quality SDK internals (ironSource, not served), as the kept bridge fragments name them:
// error reports go to the log only (nothing is sent).
package com.ironsource.adqualitysdk.sdk.bridge;

final class ErrorReporter {
    static void report(String tag, String message, Throwable th, boolean fatal) {
        SdkLog.error(tag, message, th);
    }
}
