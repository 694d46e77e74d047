/*
 * Static helpers that forward view events to an ironSource AdapterAdViewListener: a successful
 * load with its view and layout parameters, the user leaving the app, and a screen being presented
 * or dismissed. The data map is not passed on.
 */
package valvabex;

import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdViewListener;

import java.util.Map;

public final class AdViewEvents {

    public static void notifyLoadSuccess(final AdapterAdViewListener listener, final View view,
                                         final FrameLayout.LayoutParams layoutParams,
                                         final Map<String, Object> data) {
        // The view and layout parameters are handed over exactly as received.
        listener.onAdLoadSuccess(view, layoutParams);
    }

    public static void notifyLeftApplication(final AdapterAdViewListener listener, final Map<String, Object> data) {
        listener.onAdLeftApplication();
    }

    public static void notifyScreenPresented(final AdapterAdViewListener listener, final Map<String, Object> data) {
        listener.onAdScreenPresented();
    }

    public static void notifyScreenDismissed(final AdapterAdViewListener listener, final Map<String, Object> data) {
        listener.onAdScreenDismissed();
    }
}
