// Stand-in for Google Play Billing's InAppMessageResponseListener (Play Billing, not served).
package com.android.billingclient.api;

public interface InAppMessageResponseListener {
    void onInAppMessageResponse(InAppMessageResult result);
}
