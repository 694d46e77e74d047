// Stand-in for ironSource's AdapterAdListener (ironSource SDK, not served): the ad unit callbacks valvabex calls.
package com.ironsource.mediationsdk.adunit.adapter.internal.listener;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;

public interface AdapterAdListener {
    void onAdLoadSuccess();
    void onAdLoadFailed(AdapterErrorType errorType, int errorCode, String errorMessage);
    void onAdOpened();
    void onAdShowFailed(int errorCode, String errorMessage);
    void onAdClicked();
}
