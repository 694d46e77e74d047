// Stand-in for Google Play Billing's log entry builder (Play Billing, not served), as the kept zzbp names it.
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzjd;
import com.google.android.gms.internal.play_billing.zzjk;

final class zzcy {
    static final int zza = 0;

    /** A log entry: reason, operation, result, details, broadcast action. */
    static String zzb(zzjd reason, int operation, BillingResult result, String details, zzjk action) {
        return reason + " op=" + operation + " code=" + result.getResponseCode()
                + (details != null ? " " + details : "") + " " + action;
    }
}
