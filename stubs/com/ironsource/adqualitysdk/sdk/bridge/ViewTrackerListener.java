// Stand-in for ironSource Ad Quality SDK internals (ironSource, not served), as the kept bridge fragments name them:
// told of views added to and removed from the windows.
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

interface ViewTrackerListener {
    void onViewAdded(View view);
    void onViewRemoved(View view);
}
