// Stand-in for AppLovin's MaxInterstitialAd (AppLovin MAX, not served): an ad loads at once and, shown, is
// displayed, pays its (zero) revenue and is hidden again, through the listeners the SDK would call, on the main looper.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxInterstitialAd {
    final Handler main = new Handler(Looper.getMainLooper());
    final MaxAd ad;
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    boolean ready;

    MaxInterstitialAd(String adUnitId, MaxAdFormat format) {
        this.ad = new MaxAd(adUnitId, format);
    }

    public MaxInterstitialAd(String adUnitId, AppLovinSdk sdk, Activity activity) {
        this(adUnitId, MaxAdFormat.INTERSTITIAL);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void loadAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdDisplayed(ad);
                }
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
                onShown();
                if (listener != null) {
                    listener.onAdHidden(ad);
                }
            }
        });
    }

    void onShown() {
    }
}
