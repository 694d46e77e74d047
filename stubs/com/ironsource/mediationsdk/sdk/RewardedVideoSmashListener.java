// Stand-in for ironSource's RewardedVideoSmashListener (ironSource SDK, not served): the callbacks ad/callbacks calls.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface RewardedVideoSmashListener {
    void onRewardedVideoInitSuccess();
    void onRewardedVideoInitFailed(IronSourceError error);
    void onRewardedVideoAdOpened();
    void onRewardedVideoAdClosed();
    void onRewardedVideoAdStarted();
    void onRewardedVideoAdClicked();
    void onRewardedVideoAdEnded();
    void onRewardedVideoAdVisible();
    void onRewardedVideoAdRewarded();
    void onRewardedVideoLoadSuccess();
    void onRewardedVideoLoadFailed(IronSourceError error);
    void onRewardedVideoAvailabilityChanged(boolean available);
    void onRewardedVideoAdShowFailed(IronSourceError error);
}
