// Stand-in for the Singular SDK's licence check (Google Play licensing through the Singular SDK, not served): there is
// no licence server here, and a licence check stand-in always refuses: the callback gets NOT_LICENSED.
package app.tracking;

import android.content.Context;

final class LoadContext {
    static final int NOT_LICENSED = 0x1;
    private final LicenseChecker.LicenseCallback callback;

    LoadContext(Context context, LicenseChecker.LicenseCallback callback) {
        this.callback = callback;
    }

    void check() {
        callback.onResult(NOT_LICENSED, "NOT_LICENSED", String.valueOf(System.currentTimeMillis()));
    }
}
