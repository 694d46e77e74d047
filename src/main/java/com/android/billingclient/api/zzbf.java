/*
 * Wraps a product-details query as a Callable so an executor can run it later; call passes the
 * stored client, listener and params to BillingClientImpl.MH1N475 and always returns null.
 */
package com.android.billingclient.api;

import java.util.concurrent.Callable;

public final class zzbf implements Callable {
    public final BillingClientImpl zza;
    public final ProductDetailsResponseListener zzb;
    public final QueryProductDetailsParams zzc;

    public zzbf(BillingClientImpl billingClient, ProductDetailsResponseListener productDetailsListener, QueryProductDetailsParams params) {
        this.zza = billingClient;
        this.zzb = productDetailsListener;
        this.zzc = params;
    }

    @Override
    public final Object call() {
        BillingClientImpl.MH1N475(this.zza, this.zzb, this.zzc);
        return null;
    }
}
