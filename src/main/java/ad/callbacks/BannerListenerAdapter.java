/*
 * Static forwarders that turn banner events into calls on an IronSource BannerSmashListener; each
 * method makes exactly one listener call, and no method reads its extras map.
 */
package ad.callbacks;

import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerSmashListener;

import java.util.Map;

/**
 * Holds no state; callers pass the listener on every call, so nothing carries over between calls,
 * and a null listener fails with a NullPointerException at the call.
 */
public final class BannerListenerAdapter {
        //bannerLeftApplication
    	public static void bannerLeftApplication(BannerSmashListener listener, Map extrasParams) {
    		listener.onBannerAdLeftApplication();
    	}

        //bannerScreenPresented
    	public static void bannerScreenPresented(BannerSmashListener listener, Map extrasParams) {
    		listener.onBannerAdScreenPresented();
    	}

        //bannerScreenDismissed
    	public static void bannerScreenDismissed(BannerSmashListener listener, Map extrasParams) {
    		listener.onBannerAdScreenDismissed();
    	}

         //bannerClicked
    	public static void bannerClicked(BannerSmashListener listener, Map extrasParams) {
    		listener.onBannerAdClicked();
    	}

        //bannerLoaded
    	public static void bannerLoaded(BannerSmashListener listener, View view,
    			android.widget.FrameLayout.LayoutParams layoutParams, Map extrasParams) {
    		listener.onBannerAdLoaded(view, layoutParams);
    	}

        //bannerInitFailed
    	public static void bannerInitFailed(BannerSmashListener listener, IronSourceError error, Map extrasParams) {
    		// The IronSourceError is handed over unchanged; init failure goes to
    		// onBannerInitFailed, a different callee from the load failure path below.
    		listener.onBannerInitFailed(error);
    	}

        //bannerInitSuccess
    	public static void bannerInitSuccess(BannerSmashListener listener, Map extrasParams) {
    		listener.onBannerInitSuccess();
    	}

        //bannerShown
    	public static void bannerShown(BannerSmashListener listener, Map extrasParams) {
    		listener.onBannerAdShown();
    	}

        //bannerLoadFailed
    	public static void bannerLoadFailed(BannerSmashListener listener, IronSourceError error, Map extrasParams) {
    		listener.onBannerAdLoadFailed(error);
    	}
    }
