// Stand-in for Unity SCAR's adapter base (Unity Ads SCAR, not served), as app/ads/scar/ScarAdapter names it: holds the
// error handler, the signals loader and the ads loaded so far, and declares the three loads an adapter implements.
package com.unity3d.scar.adapter.common;

import android.content.Context;
import android.widget.RelativeLayout;

import app.ads.request.AdRequest;

import java.util.HashMap;
import java.util.Map;

public abstract class wxwcKYD6hU310 {
    /** The error handler. */
    protected final vG303<e89vODP312> ba0355;
    /** The signals loader. */
    protected SignalsLoader tOY352;
    /** Loaded ads by placement key. */
    protected final Map<String, Object> o9e353 = new HashMap<>();

    public wxwcKYD6hU310(vG303<e89vODP312> errorHandler) {
        this.ba0355 = errorHandler;
    }

    /** Loads an interstitial ad. */
    public abstract void Br6X357(Context context, AdRequest request, FFG8308 listener);

    /** Loads a rewarded ad. */
    public abstract void EMY356(Context context, AdRequest request, Db0i3bw3307 listener);

    /** Loads a banner ad into a layout. */
    public abstract void ba0355(Context context, RelativeLayout layout, AdRequest request, int width, int height, DHu306 listener);
}
