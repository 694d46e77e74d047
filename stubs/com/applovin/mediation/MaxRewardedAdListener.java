// Stand-in for AppLovin's MaxRewardedAdListener (AppLovin MAX, not served).
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
