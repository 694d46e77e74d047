/*
 * ResultReceiver for the external-offer information dialog that turns the received code and Bundle
 * into a BillingResult for the listener. A zero code goes straight to the listener. A nonzero code
 * with a Bundle gains a debug message and is also logged through BillingClientImpl.oGWc414. A
 * nonzero code without a Bundle goes to BillingClientImpl.LHd411 instead, and this method does not
 * call the listener.
 */
package com.android.billingclient.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.play_billing.zzjd;
import com.google.android.gms.internal.play_billing.zzjk;

import java.util.Objects;

final class zzbp extends ResultReceiver {
    final BillingClientImpl N7369;
    final ExternalOfferInformationDialogListener k5Io368;

    zzbp(BillingClientImpl billingClient, Handler handler, ExternalOfferInformationDialogListener listener) {
        super(handler);
        this.k5Io368 = listener;
        this.N7369 = (BillingClientImpl) Objects.requireNonNull(billingClient);
    }

    @Override
    public final void onReceiveResult(int resultCode, @Nullable Bundle bundle) {
        BillingResult billingResult;
        BillingResult.Builder newBuilder = BillingResult.newBuilder();
        newBuilder.setResponseCode(resultCode);
        if (resultCode != 0) {
            // Without a Bundle there is nothing to read, so the prebuilt result fwndmF326.l5VI359
            // and the null-bundle reason are handed to LHd411, and the method returns early.
            if (bundle == null) {
                BillingClientImpl.LHd411(this.N7369, this.k5Io368, fwndmF326.l5VI359, zzjd.NULL_BUNDLE_IN_EXTERNAL_PAYMENT_INFORMATION_DIALOG_RECEIVER, null);
                return;
            }
            newBuilder.setDebugMessage(com.google.android.gms.internal.play_billing.zzc.zzk(bundle, "BillingClient"));
            int errorReason = bundle.getInt("INTERNAL_LOG_ERROR_REASON");
            BillingClientImpl billingClientImpl = this.N7369;
            // Bundle.getInt returns 0 when the key is absent, so a missing reason and an explicit
            // 0 both fall back to BILLING_RESULT_RECEIVED_FROM_PHONESKY.
            zzjd forNumber = errorReason != 0 ? zzjd.zzb(errorReason) : zzjd.BILLING_RESULT_RECEIVED_FROM_PHONESKY;
            billingResult = newBuilder.build();
            String string = bundle.getString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS");
            int zza = zzcy.zza;
            BillingClientImpl.oGWc414(billingClientImpl, zzcy.zzb(forNumber, 25, billingResult, string, zzjk.BROADCAST_ACTION_UNSPECIFIED));
        } else {
            billingResult = newBuilder.build();
        }
        this.k5Io368.onExternalOfferInformationDialogResponse(billingResult);
    }
}
