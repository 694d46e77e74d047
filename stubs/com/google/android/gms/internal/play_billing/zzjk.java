// Stand-in for Google Play Billing's internal broadcast action enum (Play Billing, not served), as the kept zzbp names it.
package com.google.android.gms.internal.play_billing;

public enum zzjk {
    BROADCAST_ACTION_UNSPECIFIED
}
