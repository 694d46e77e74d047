// Stand-in for Google Play Billing's table of ready-made results (Play Billing, not served), as the kept zzbp names it.
package com.android.billingclient.api;

final class fwndmF326 {
    /** A receiver got no bundle. */
    static final BillingResult l5VI359 = BillingResult.of(6, "An internal error occurred.");
}
