/*
 * Static forwarders from interstitial ad events to an IronSource InterstitialSmashListener; every
 * method makes one listener call, passes any IronSourceError through untouched and ignores its
 * extras map.
 */
package ad.callbacks;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialSmashListener;

import java.util.Map;

/**
 * Holds no state, so the methods may be called in any order; nothing here enforces a sequence of
 * ready, opened, shown and closed events.
 */
public final class InterstitialListenerAdapter {
                //interstitialVisible
        public static void interstitialVisible(InterstitialSmashListener listener, Map extrasParams) {
            listener.onInterstitialAdVisible();
        }

            //interstitialOpened
        public static void interstitialOpened(InterstitialSmashListener listener, Map extrasParams) {
            listener.onInterstitialAdOpened();
        }

            //interstitialClosed
        public static void interstitialClosed(InterstitialSmashListener listener, Map extrasParams) {
            listener.onInterstitialAdClosed();
        }

                  //interstitialClicked
        public static void interstitialClicked(InterstitialSmashListener listener, Map extrasParams) {
            listener.onInterstitialAdClicked();
        }

	  //interstitialShowSucceeded
	public static void interstitialShowSucceeded(InterstitialSmashListener listener, Map extrasParams) {
	    listener.onInterstitialAdShowSucceeded();
	}

	    //interstitialShowFailed
	public static void interstitialShowFailed(InterstitialSmashListener listener, IronSourceError error, Map extrasParams) {
	    listener.onInterstitialAdShowFailed(error);
	}

	    //interstitialReady
	public static void interstitialReady(InterstitialSmashListener listener, Map extrasParams) {
	    listener.onInterstitialAdReady();
	}

	     //interstitialLoadFailed
	public static void interstitialLoadFailed(InterstitialSmashListener listener, IronSourceError error, Map extrasParams) {
	    listener.onInterstitialAdLoadFailed(error);
	}

        //interstitialInitFailed
        public static void interstitialInitFailed(InterstitialSmashListener listener, IronSourceError error, Map extrasParams) {
            listener.onInterstitialInitFailed(error);
        }

        //interstitialInitSuccess
        public static void interstitialInitSuccess(InterstitialSmashListener listener, Map extrasParams) {
            listener.onInterstitialInitSuccess();
        }
}
