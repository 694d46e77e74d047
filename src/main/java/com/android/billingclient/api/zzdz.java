/*
 * Immutable pairing of a BillingResult with a nullable list; zza and zzb return each unchanged.
 */
package com.android.billingclient.api;

import androidx.annotation.Nullable;

import java.util.List;

public final class zzdz {
    @Nullable
    private final List tOY352;
    private final BillingResult o9e353;

    /**
     * The list reference is stored as given, so later changes to that list show through zzb.
     */
    public zzdz(BillingResult billingResult, @Nullable List list) {
        this.tOY352 = list;
        this.o9e353 = billingResult;
    }

    public final BillingResult zza() {
        return this.o9e353;
    }

    @Nullable
    public final List zzb() {
        return this.tOY352;
    }
}
