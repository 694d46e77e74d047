// Stand-in for ironSource Ad Quality SDK internals (ironSource, not served), as the kept bridge fragments name them:
// one touch: position, action and times.
package com.ironsource.adqualitysdk.sdk.bridge;

public final class TouchInfo {
    final int x;
    final int y;
    final long downTime;
    final long eventTime;

    TouchInfo(int x, int y, long downTime, long eventTime) {
        this.x = x;
        this.y = y;
        this.downTime = downTime;
        this.eventTime = eventTime;
    }
}
