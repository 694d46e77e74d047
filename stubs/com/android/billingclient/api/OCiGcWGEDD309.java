// Stand-in for Google Play Billing's connection listener holder (Play Billing, not served), as the kept zzbq/zzbr name it.
package com.android.billingclient.api;

final class OCiGcWGEDD309 {
    final BillingClientImpl o9e353;

    OCiGcWGEDD309(BillingClientImpl client) {
        this.o9e353 = client;
    }
}
