// Stand-in for Unity SCAR's ad base (Unity Ads SCAR GMA adapter, not served): an ad of a request; with no ad network
// here it loads at once.
package app.ads.format;

import app.ads.factory.AdFactory;
import app.ads.request.AdLoadListener;
import app.ads.request.AdRequest;

public abstract class ScarAd {
    protected final AdFactory factory;
    protected final AdRequest request;
    private boolean loaded;

    protected ScarAd(AdFactory factory, AdRequest request) {
        this.factory = factory;
        this.request = request;
    }

    public void load(AdLoadListener listener) {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }
}
