/*
 * Defers BillingClientImpl.ba0355, with the client and an external-offer availability listener,
 * until an executor runs this Callable; call always yields null.
 */
package com.android.billingclient.api;

import java.util.concurrent.Callable;

public final class zzbk implements Callable {
    public final BillingClientImpl zza;
    public final ExternalOfferAvailabilityListener zzb;

    public zzbk(BillingClientImpl billingClient, ExternalOfferAvailabilityListener listener) {
        this.zza = billingClient;
        this.zzb = listener;
    }

    @Override
    public final Object call() {
        BillingClientImpl.ba0355(this.zza, this.zzb);
        return null;
    }
}
