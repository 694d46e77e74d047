// Stand-in for Unity SCAR's ad metadata (Unity Ads SCAR GMA adapter, not served): the placement key an ad loads for.
package app.ads.request;

public class AdRequest {
    private final String key;

    public AdRequest(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
