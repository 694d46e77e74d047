/*
 * Callable that runs wxwcKYD6hU310.ba0355 on the stored connection object when executed and always
 * returns null.
 */
package com.android.billingclient.api;

import java.util.concurrent.Callable;

public final class zzbu implements Callable {
    public final wxwcKYD6hU310 zza;

    public zzbu(wxwcKYD6hU310 connection) {
        this.zza = connection;
    }

    @Override
    public final Object call() {
        wxwcKYD6hU310.ba0355(this.zza);
        return null;
    }
}
