// Stand-in for ironSource's AdapterAdViewListener (ironSource SDK, not served): the banner view callbacks valvabex calls.
package com.ironsource.mediationsdk.adunit.adapter.internal.listener;

import android.view.View;
import android.widget.FrameLayout;

public interface AdapterAdViewListener {
    void onAdLoadSuccess(View view, FrameLayout.LayoutParams layoutParams);
    void onAdLeftApplication();
    void onAdScreenPresented();
    void onAdScreenDismissed();
}
