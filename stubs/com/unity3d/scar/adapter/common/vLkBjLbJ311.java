// Stand-in for Unity SCAR's utilities (Unity Ads SCAR, not served), as ScarAdapter names them.
package com.unity3d.scar.adapter.common;

import android.os.Handler;
import android.os.Looper;

public final class vLkBjLbJ311 {
    /** Runs a task on the main thread. */
    public static void tOY352(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
