// Stand-in for Unity SCAR's interstitial ad (Unity Ads SCAR GMA adapter, not served); see ScarAd.
package app.ads.format;

import android.content.Context;

import app.ads.factory.AdFactory;
import app.ads.request.AdRequest;

import com.unity3d.scar.adapter.common.FFG8308;
import com.unity3d.scar.adapter.common.e89vODP312;
import com.unity3d.scar.adapter.common.vG303;

public class InterstitialAd extends ScarAd {
    private final FFG8308 listener;

    public InterstitialAd(Context context, AdFactory factory, AdRequest request, vG303<e89vODP312> errorHandler, FFG8308 listener) {
        super(factory, request);
        this.listener = listener;
    }
}
