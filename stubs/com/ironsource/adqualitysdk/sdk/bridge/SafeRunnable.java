// Stand-in for ironSource Ad Quality SDK internals (ironSource, not served), as the kept bridge fragments name them:
// a task whose failure is logged, not thrown.
package com.ironsource.adqualitysdk.sdk.bridge;

abstract class SafeRunnable implements Runnable {
    @Override
    public final void run() {
        try {
            runSafely();
        } catch (Throwable th) {
            SdkLog.error("SafeRunnable", "task failed", th);
        }
    }

    public abstract void runSafely();
}
