// Stand-in for ironSource's AdapterAdInteractionListener (ironSource SDK, not served): the callbacks valvabex calls.
package com.ironsource.mediationsdk.adunit.adapter.internal.listener;

public interface AdapterAdInteractionListener {
    void onAdStarted();
    void onAdVisible();
    void onAdClosed();
    void onAdEnded();
}
