// Stand-in for ironSource Ad Quality SDK internals (ironSource, not served), as the kept bridge fragments name them:
// installs a touch callback on a view.
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

final class ViewHooks {
    static void installTouchCallback(View view, TouchInterceptor.Callback callback) {
        view.setOnTouchListener(new TouchInterceptor(callback));
    }
}
