// Stand-in for Google Play Billing's internal bundle/log helper (Play Billing, not served), as the kept zz* files name it.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.InAppMessageResult;

public final class zzc {
    /** The in-app message result in a receiver's bundle. */
    public static InAppMessageResult zzj(Bundle bundle, String tag) {
        if (bundle == null) {
            return new InAppMessageResult(0, null);
        }
        return new InAppMessageResult(bundle.getInt("IN_APP_MESSAGE_RESPONSE_CODE", 0),
                bundle.getString("IN_APP_MESSAGE_PURCHASE_TOKEN"));
    }

    /** The debug message in a receiver's bundle. */
    public static String zzk(Bundle bundle, String tag) {
        if (bundle == null) {
            return "";
        }
        String message = bundle.getString("DEBUG_MESSAGE");
        return message == null ? "" : message;
    }

    /** Logs a warning. */
    public static void zzp(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
