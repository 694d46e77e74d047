// Stand-in for ironSource's AdapterAdRewardListener (ironSource SDK, not served): the reward callback valvabex calls.
package com.ironsource.mediationsdk.adunit.adapter.internal.listener;

public interface AdapterAdRewardListener {
    void onAdRewarded();
}
