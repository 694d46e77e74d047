// Stand-in for Google Play Billing's ExternalOfferAvailabilityListener (Play Billing, not served).
package com.android.billingclient.api;

public interface ExternalOfferAvailabilityListener {
    void onExternalOfferAvailabilityResponse(BillingResult billingResult);
}
