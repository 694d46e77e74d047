// Stand-in for Unity SCAR's rewarded ad (Unity Ads SCAR GMA adapter, not served); see ScarAd.
package app.ads.format;

import android.content.Context;

import app.ads.factory.AdFactory;
import app.ads.request.AdRequest;

import com.unity3d.scar.adapter.common.Db0i3bw3307;
import com.unity3d.scar.adapter.common.e89vODP312;
import com.unity3d.scar.adapter.common.vG303;

public class RewardedAd extends ScarAd {
    private final Db0i3bw3307 listener;

    public RewardedAd(Context context, AdFactory factory, AdRequest request, vG303<e89vODP312> errorHandler, Db0i3bw3307 listener) {
        super(factory, request);
        this.listener = listener;
    }
}
