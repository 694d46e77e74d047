// Stand-in for Google Play Billing's ProductDetailsResponseListener (Play Billing, not served).
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result);
}
