// Stand-in for ironSource Ad Quality SDK internals (ironSource, not served), as the kept bridge fragments name them:
// how touches are watched in an activity: by a transparent overlay when the activity is known, else by listeners.
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

final class ActivityFilter {
    private static final ActivityFilter instance = new ActivityFilter();

    static ActivityFilter getInstance() {
        return instance;
    }

    boolean usesOverlay(Activity activity) {
        return activity != null;
    }

    boolean usesListeners(Activity activity) {
        return activity == null;
    }
}
