/*
 * Static helpers that forward ad load, open, show-failure and click events to an ironSource
 * AdapterAdListener, one listener call each. The data map is never passed on, while failure
 * details are.
 */
package valvabex;

import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;

import java.util.Map;

public final class AdListenerEvents {

    public static void notifyLoadSuccess(final AdapterAdListener listener, final Map<String, Object> data) {
        listener.onAdLoadSuccess();
    }

    public static void notifyLoadFailed(final AdapterAdListener listener, final AdapterErrorType errorType, final int errorCode, final String errorMessage, final Map<String, Object> data) {
        // The error type, code and message reach onAdLoadFailed unchanged.
        listener.onAdLoadFailed(errorType, errorCode, errorMessage);
    }

    public static void notifyOpened(final AdapterAdListener listener, final Map<String, Object> data) {
        listener.onAdOpened();
    }

    public static void notifyShowFailed(final AdapterAdListener listener, final int errorCode, final String errorMessage, final Map<String, Object> data) {
        // Show failures carry only a code and a message, with no error type.
        listener.onAdShowFailed(errorCode, errorMessage);
    }

    public static void notifyClicked(final AdapterAdListener listener, final Map<String, Object> data) {
        listener.onAdClicked();
    }
}
