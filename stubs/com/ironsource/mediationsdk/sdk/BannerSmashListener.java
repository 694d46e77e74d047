// Stand-in for ironSource's BannerSmashListener (ironSource SDK, not served): the banner callbacks ad/callbacks calls.
package com.ironsource.mediationsdk.sdk;

import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface BannerSmashListener {
    void onBannerAdLeftApplication();
    void onBannerAdScreenPresented();
    void onBannerAdScreenDismissed();
    void onBannerAdClicked();
    void onBannerAdLoaded(View view, FrameLayout.LayoutParams layoutParams);
    void onBannerInitFailed(IronSourceError error);
    void onBannerInitSuccess();
    void onBannerAdShown();
    void onBannerAdLoadFailed(IronSourceError error);
}
