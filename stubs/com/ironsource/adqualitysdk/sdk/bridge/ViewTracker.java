// Stand-in for ironSource Ad Quality SDK internals (ironSource, not served), as the kept bridge fragments name them:
// the listeners told of window views.
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class ViewTracker {
    private static final ViewTracker instance = new ViewTracker();
    private final List<ViewTrackerListener> listeners = new CopyOnWriteArrayList<>();

    static ViewTracker getInstance() {
        return instance;
    }

    void addListener(ViewTrackerListener listener) {
        listeners.add(listener);
    }

    void removeListener(ViewTrackerListener listener) {
        listeners.remove(listener);
    }
}
