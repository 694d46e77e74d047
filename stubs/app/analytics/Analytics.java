// Stand-in for the analytics SDK the code calls as app.analytics (outside analytics code, not served): events, ad
// revenue and purchases are written to the Android log only; nothing is sent.
package app.analytics;

import android.util.Log;

public final class Analytics {
    private static final String TAG = "Analytics";

    public static void track(EventBuilder event) {
        Log.d(TAG, "revenue " + event);
    }

    public static void record(String event) {
        Log.d(TAG, "event " + event);
    }

    public static void logPurchase(String currency, double price, Object purchase) {
        Log.d(TAG, "purchase " + price + " " + currency + " " + purchase);
    }
}
