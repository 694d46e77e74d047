// Stand-in for ironSource Ad Quality SDK internals (ironSource, not served), as the kept bridge fragments name them:
// a touch listener that hands touches to a callback.
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.MotionEvent;
import android.view.View;

final class TouchInterceptor implements View.OnTouchListener {
    interface Callback {
        boolean onTouch(TouchInterceptor interceptor, View view, MotionEvent event);
    }

    private final Callback callback;

    TouchInterceptor(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        callback.onTouch(this, view, event);
        return false;
    }
}
