/*
 * Transparent layer that hands every touch reaching its intercept hook to the owning TouchMonitor,
 * then lets RelativeLayout's default decide whether to intercept.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

final class TouchOverlay extends RelativeLayout {
    private TouchMonitor owner;

    TouchOverlay(TouchMonitor touchMonitor, Context context) {
        super(context);
        this.owner = touchMonitor;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        this.owner.handleTouchEvent(motionEvent);
        return super.onInterceptTouchEvent(motionEvent);
    }
}
