// Stand-in for Google Play Billing's service connection (Play Billing, not served), as the kept zzbu names it:
// connecting succeeds at once, there being no Play Store service to bind.
package com.android.billingclient.api;

final class wxwcKYD6hU310 {
    private final OCiGcWGEDD309 holder;

    wxwcKYD6hU310(OCiGcWGEDD309 holder) {
        this.holder = holder;
    }

    /** Connects. */
    static void ba0355(wxwcKYD6hU310 connection) {
        connection.holder.o9e353.onConnected(connection.holder);
    }
}
