// Stand-in for ironSource Ad Quality SDK internals (ironSource, not served), as the kept bridge fragments name them:
// adds the transparent touch overlay over a view group and keeps it there through layout changes.
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;
import android.view.ViewGroup;

final class OverlayAttachTask extends SafeRunnable {
    private final ViewGroup parent;
    private final View overlay;
    private final View.OnLayoutChangeListener layoutListener;

    OverlayAttachTask(ViewGroup parent, View overlay, View.OnLayoutChangeListener layoutListener) {
        this.parent = parent;
        this.overlay = overlay;
        this.layoutListener = layoutListener;
    }

    @Override
    public void runSafely() {
        parent.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.removeOnLayoutChangeListener(layoutListener);
        parent.addOnLayoutChangeListener(layoutListener);
    }
}
