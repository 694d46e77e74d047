// Stand-in for Google Play Billing's InAppMessageResult (Play Billing, not served): a response code and, where the
// message changed a purchase, its token.
package com.android.billingclient.api;

public final class InAppMessageResult {
    private final int responseCode;
    private final String purchaseToken;

    public InAppMessageResult(int responseCode, String purchaseToken) {
        this.responseCode = responseCode;
        this.purchaseToken = purchaseToken;
    }
}
