// Stand-in for Unity SCAR's ad request factory (Unity Ads SCAR GMA adapter, not served): builds requests for one unit.
package app.ads.factory;

import app.ads.unit.AdUnit;

public class AdFactory {
    private final AdUnit unit;

    public AdFactory(AdUnit unit) {
        this.unit = unit;
    }
}
