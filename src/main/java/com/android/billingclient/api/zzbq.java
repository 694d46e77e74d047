/*
 * Runnable that tells the client's connection listener that the billing service disconnected,
 * reaching the listener through BillingClientImpl.P464 on the holder's o9e353 field.
 */
package com.android.billingclient.api;

public final class zzbq implements Runnable {
    public final OCiGcWGEDD309 zza;

    public zzbq(OCiGcWGEDD309 connection) {
        this.zza = connection;
    }

    @Override
    public final void run() {
        OCiGcWGEDD309 connectionListenerHolder = this.zza;
        try {
            BillingClientImpl.P464(connectionListenerHolder.o9e353).onBillingServiceDisconnected();
        } catch (Throwable e) {
            com.google.android.gms.internal.play_billing.zzc.zzp("BillingClient", "Exception calling onBillingServiceDisconnected.", e);
        }
    }
}
