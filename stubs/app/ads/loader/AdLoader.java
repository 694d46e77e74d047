// Stand-in for Unity SCAR's signals loader (Unity Ads SCAR GMA adapter, not served).
package app.ads.loader;

import app.ads.factory.AdFactory;

import com.unity3d.scar.adapter.common.SignalsLoader;

public class AdLoader implements SignalsLoader {
    private final AdFactory factory;

    public AdLoader(AdFactory factory) {
        this.factory = factory;
    }
}
