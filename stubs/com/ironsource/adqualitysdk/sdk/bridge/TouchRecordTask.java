// Stand-in for ironSource Ad Quality SDK internals (ironSource, not served), as the kept bridge fragments name them:
// records a touch event as the monitor's last touch, then recycles the event.
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.MotionEvent;

final class TouchRecordTask implements Runnable {
    private final TouchMonitor monitor;
    private final MotionEvent event;

    TouchRecordTask(TouchMonitor monitor, MotionEvent event) {
        this.monitor = monitor;
        this.event = event;
    }

    @Override
    public void run() {
        monitor.setLastTouch(new TouchInfo((int) event.getRawX(), (int) event.getRawY(), event.getDownTime(), event.getEventTime()));
        event.recycle();
    }
}
