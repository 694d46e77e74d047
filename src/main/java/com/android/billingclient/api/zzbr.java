/*
 * Runnable that hands a stored BillingResult to the connection listener's onBillingSetupFinished.
 * It reaches the listener the same way as the disconnect task, through BillingClientImpl.P464 on
 * the holder's o9e353 field.
 */
package com.android.billingclient.api;

public final class zzbr implements Runnable {
    public final OCiGcWGEDD309 zza;
    public final BillingResult zzb;

    public zzbr(OCiGcWGEDD309 connection, BillingResult result) {
        this.zza = connection;
        this.zzb = result;
    }

    @Override
    public final void run() {
        OCiGcWGEDD309 connectionListenerHolder = this.zza;
        BillingResult billingResult = this.zzb;
        try {
            BillingClientImpl.P464(connectionListenerHolder.o9e353).onBillingSetupFinished(billingResult);
        } catch (Throwable e) {
            com.google.android.gms.internal.play_billing.zzc.zzp("BillingClient", "Exception calling onBillingSetupFinished.", e);
        }
    }
}
