/*
 * Consumer that reports a consume outcome: the received BillingResult plus the purchase token,
 * which is read from the stored ConsumeParams when accept runs.
 */
package com.android.billingclient.api;

import androidx.core.util.Consumer;

public final class zzcl implements Consumer {
    public final ConsumeResponseListener zza;
    public final ConsumeParams zzb;

    public zzcl(ConsumeResponseListener consumeResponseListener, ConsumeParams consumeParams) {
        this.zza = consumeResponseListener;
        this.zzb = consumeParams;
    }

    @Override
    public final void accept(Object obj) {
        // Any argument that is not a BillingResult makes this cast throw ClassCastException.
        this.zza.onConsumeResponse((BillingResult) obj, this.zzb.getPurchaseToken());
    }
}
