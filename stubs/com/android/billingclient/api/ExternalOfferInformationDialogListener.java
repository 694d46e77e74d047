// Stand-in for Google Play Billing's ExternalOfferInformationDialogListener (Play Billing, not served).
package com.android.billingclient.api;

public interface ExternalOfferInformationDialogListener {
    void onExternalOfferInformationDialogResponse(BillingResult billingResult);
}
