// Stand-in for ironSource's InterstitialSmashListener (ironSource SDK, not served): the callbacks ad/callbacks calls.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface InterstitialSmashListener {
    void onInterstitialAdVisible();
    void onInterstitialAdOpened();
    void onInterstitialAdClosed();
    void onInterstitialAdClicked();
    void onInterstitialAdShowSucceeded();
    void onInterstitialAdShowFailed(IronSourceError error);
    void onInterstitialAdReady();
    void onInterstitialAdLoadFailed(IronSourceError error);
    void onInterstitialInitFailed(IronSourceError error);
    void onInterstitialInitSuccess();
}
