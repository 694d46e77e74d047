/*
 * Connects a base adapter to this app's ad classes. The constructor builds one AdFactory for the
 * given ad unit id and an AdLoader over it, stored in the inherited tOY352 field. Each load method
 * builds an interstitial, rewarded or banner object from that shared factory, the request, the
 * inherited ba0355 field and the caller's callback. It then posts the load as a Runnable through
 * vLkBjLbJ311.tOY352.
 */
package app.ads.scar;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.DHu306;
import com.unity3d.scar.adapter.common.Db0i3bw3307;
import com.unity3d.scar.adapter.common.FFG8308;
import com.unity3d.scar.adapter.common.e89vODP312;
import com.unity3d.scar.adapter.common.vG303;
import com.unity3d.scar.adapter.common.vLkBjLbJ311;
import com.unity3d.scar.adapter.common.wxwcKYD6hU310;

import app.ads.unit.AdUnit;
import app.ads.request.AdLoadListener;
import app.ads.request.AdRequest;
import app.ads.factory.AdFactory;
import app.ads.format.BannerAd;
import app.ads.format.InterstitialAd;
import app.ads.format.RewardedAd;
import app.ads.loader.AdLoader;

public class ScarAdapter extends wxwcKYD6hU310 {
    private AdFactory adFactory;

    public ScarAdapter(vG303<e89vODP312> handler,
                       String wxadid) {
        super(handler);
        // One factory serves every ad this adapter creates, so every load uses the same ad unit.
        adFactory = new AdFactory(new AdUnit(wxadid));
        tOY352 = new AdLoader(adFactory);
    }

    @Override
    public void Br6X357(Context context, AdRequest adItem,
                        FFG8308 interstitialLoadCallback) {
        InterstitialAd interstitialAd =
                new InterstitialAd(context, adFactory, adItem, ba0355,
                        interstitialLoadCallback);
        vLkBjLbJ311.tOY352(new Runnable() {
            @Override
            public void run() {
                interstitialAd.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // The interstitial is added to o9e353 under the request key only when
                        // onAdLoaded fires; an ad that never reports loaded is never added.
                        o9e353.put(adItem.getKey(), interstitialAd);
                    }
                });
            }
        });
    }

    @Override
    public void EMY356(Context context, AdRequest adItem,
                       Db0i3bw3307 rewardedLoadCallback) {
        RewardedAd rewardBasedAd = new RewardedAd(context, adFactory, adItem,
                ba0355, rewardedLoadCallback);
        vLkBjLbJ311.tOY352(new Runnable() {
            @Override
            public void run() {
                rewardBasedAd.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // Works like the interstitial path: the rewarded ad is added under the
                        // request key only after it loads.
                        o9e353.put(adItem.getKey(), rewardBasedAd);
                    }
                });
            }
        });
    }

    @Override
    public void ba0355(Context context, RelativeLayout relativeLayout,
                       AdRequest adItem, int width, int height, DHu306 bannerLoadCallback) {
        BannerAd bannerAd = new BannerAd(
                context,
                relativeLayout,
                adFactory,
                adItem,
                width,
                height,
                ba0355,
                bannerLoadCallback
        );

        vLkBjLbJ311.tOY352(new Runnable() {
            @Override
            public void run() {
                // Banners load with a null listener and, unlike the other two formats, are never
                // added to o9e353.
                bannerAd.load(null);
            }
        });
    }
}
