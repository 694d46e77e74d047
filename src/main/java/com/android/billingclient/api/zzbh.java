/*
 * Captures a client, a Bundle of extras, an Activity and a ResultReceiver so
 * BillingClientImpl.lOEg477 can run on whichever thread executes this Callable. call always
 * returns null, so a Future for this task carries no value.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.util.concurrent.Callable;

public final class zzbh implements Callable {
    public final BillingClientImpl zza;
    public final Bundle zzb;
    public final Activity zzc;
    public final ResultReceiver zzd;

    public zzbh(BillingClientImpl billingClient, Bundle extras, Activity activity, ResultReceiver receiver) {
        this.zza = billingClient;
        this.zzb = extras;
        this.zzc = activity;
        this.zzd = receiver;
    }

    @Override
    public final Object call() {
        BillingClientImpl.lOEg477(this.zza, this.zzb, this.zzc, this.zzd);
        return null;
    }
}
