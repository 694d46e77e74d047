/*
 * ResultReceiver that passes each received result to an in-app message listener, after converting
 * the result Bundle through zzc.zzj with the "BillingClient" tag.
 */
package com.android.billingclient.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import androidx.annotation.Nullable;

import java.util.Objects;

final class zzbn extends ResultReceiver {
    final InAppMessageResponseListener k5Io368;

    zzbn(BillingClientImpl billingClient, Handler handler, InAppMessageResponseListener listener) {
        super(handler);
        this.k5Io368 = listener;
        // The client is only null-checked and never stored, so a null client throws
        // NullPointerException at construction.
        Objects.requireNonNull(billingClient);
    }

    @Override
    public final void onReceiveResult(int receiverResultCode, @Nullable Bundle receiverResultData) {
        // The result code is ignored here; only the Bundle, which may be null, is used to build
        // the listener's argument.
        this.k5Io368.onInAppMessageResponse(com.google.android.gms.internal.play_billing.zzc.zzj(receiverResultData, "BillingClient"));
    }
}
