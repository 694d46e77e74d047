/*
 * Consumer that answers a product-details listener with the BillingResult it receives and a
 * QueryProductDetailsResult built from two new empty lists.
 */
package com.android.billingclient.api;

import androidx.core.util.Consumer;

import java.util.ArrayList;

public final class zzcj implements Consumer {
    public final ProductDetailsResponseListener zza;

    public zzcj(ProductDetailsResponseListener productDetailsResponseListener) {
        this.zza = productDetailsResponseListener;
    }

    @Override
    public final void accept(Object obj) {
        BillingResult billingResult = (BillingResult) obj;
        // Fresh ArrayLists give the listener empty, non-null collections.
        this.zza.onProductDetailsResponse(billingResult, new QueryProductDetailsResult(new ArrayList(), new ArrayList()));
    }
}
