// Stand-in for Unity SCAR's ad unit (Unity Ads SCAR GMA adapter, not served): the ad unit id.
package app.ads.unit;

public class AdUnit {
    private final String id;

    public AdUnit(String id) {
        this.id = id;
    }
}
