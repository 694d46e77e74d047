// Stand-in for Unity SCAR's ad load listener (Unity Ads SCAR GMA adapter, not served).
package app.ads.request;

public interface AdLoadListener {
    void onAdLoaded();
}
