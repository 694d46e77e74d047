// Stand-in for Google Play Billing's internal log reason enum (Play Billing, not served), as the kept zzbp names it.
package com.google.android.gms.internal.play_billing;

public enum zzjd {
    REASON_UNSPECIFIED(0),
    BILLING_RESULT_RECEIVED_FROM_PHONESKY(1),
    NULL_BUNDLE_IN_EXTERNAL_PAYMENT_INFORMATION_DIALOG_RECEIVER(2);

    private final int number;

    zzjd(int number) {
        this.number = number;
    }

    /** The reason for a number. */
    public static zzjd zzb(int number) {
        for (zzjd reason : values()) {
            if (reason.number == number) {
                return reason;
            }
        }
        return REASON_UNSPECIFIED;
    }
}
