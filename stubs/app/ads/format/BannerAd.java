// Stand-in for Unity SCAR's banner ad (Unity Ads SCAR GMA adapter, not served); see ScarAd. Its layout stays empty.
package app.ads.format;

import android.content.Context;
import android.widget.RelativeLayout;

import app.ads.factory.AdFactory;
import app.ads.request.AdRequest;

import com.unity3d.scar.adapter.common.DHu306;
import com.unity3d.scar.adapter.common.e89vODP312;
import com.unity3d.scar.adapter.common.vG303;

public class BannerAd extends ScarAd {
    private final RelativeLayout layout;
    private final DHu306 listener;

    public BannerAd(Context context, RelativeLayout layout, AdFactory factory, AdRequest request, int width, int height,
                    vG303<e89vODP312> errorHandler, DHu306 listener) {
        super(factory, request);
        this.layout = layout;
        this.listener = listener;
    }
}
