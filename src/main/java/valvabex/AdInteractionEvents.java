/*
 * Static helpers that forward ad start, visibility, close and end events to an ironSource
 * interaction listener, one no-argument listener call each. The data map is not passed on.
 */
package valvabex;

import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdInteractionListener;

import java.util.Map;

public final class AdInteractionEvents {

    public static void notifyStarted(final AdapterAdInteractionListener listener, final Map<String, Object> data) {
        // A null listener makes this and every sibling helper throw a NullPointerException.
        listener.onAdStarted();
    }

    public static void notifyVisible(final AdapterAdInteractionListener listener, final Map<String, Object> data) {
        listener.onAdVisible();
    }

    public static void notifyClosed(final AdapterAdInteractionListener listener, final Map<String, Object> data) {
        listener.onAdClosed();
    }

    public static void notifyEnded(final AdapterAdInteractionListener listener, final Map<String, Object> data) {
        listener.onAdEnded();
    }
}
