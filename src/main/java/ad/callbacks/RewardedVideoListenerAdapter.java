/*
 * Static forwarders from rewarded video events to an IronSource RewardedVideoSmashListener; each
 * method makes a single listener call, errors and the availability flag pass through unchanged,
 * and the extras map is never read.
 */
package ad.callbacks;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.RewardedVideoSmashListener;

import java.util.Map;

/**
 * No fields, so calls share no state, and a null listener throws a NullPointerException when the
 * forwarder invokes it.
 */
public final class RewardedVideoListenerAdapter {
            //rewardedInitSuccess
    	public static void rewardedInitSuccess(RewardedVideoSmashListener listener, Map extrasParams) {
    		listener.onRewardedVideoInitSuccess();
    	}

           //rewardedInitFailed
    	public static void rewardedInitFailed(RewardedVideoSmashListener listener, IronSourceError error, Map extrasParams) {
    		listener.onRewardedVideoInitFailed(error);
    	}

             //rewardedOpened
    	public static void rewardedOpened(RewardedVideoSmashListener listener, Map extrasParams) {
    		listener.onRewardedVideoAdOpened();
    	}

        //rewardedClosed
    	public static void rewardedClosed(RewardedVideoSmashListener listener, Map extrasParams) {
    		listener.onRewardedVideoAdClosed();
    	}

            //rewardedStarted
    	public static void rewardedStarted(RewardedVideoSmashListener listener, Map extrasParams) {
    		listener.onRewardedVideoAdStarted();
    	}

            //rewardedClicked
    	public static void rewardedClicked(RewardedVideoSmashListener listener, Map extrasParams) {
    		listener.onRewardedVideoAdClicked();
    	}

		      //rewardedEnded
    	public static void rewardedEnded(RewardedVideoSmashListener listener, Map extrasParams) {
    		listener.onRewardedVideoAdEnded();
    	}

            //rewardedVisible
    	public static void rewardedVisible(RewardedVideoSmashListener listener, Map extrasParams) {
    		listener.onRewardedVideoAdVisible();
    	}

            //rewardedGranted
    	public static void rewardedGranted(RewardedVideoSmashListener listener, Map extrasParams) {
    		listener.onRewardedVideoAdRewarded();
    	}

          //rewardedLoadSucceeded
    	public static void rewardedLoadSucceeded(RewardedVideoSmashListener listener, Map extrasParams) {
    		listener.onRewardedVideoLoadSuccess();
    	}

	     //rewardedLoadFailed
    	public static void rewardedLoadFailed(RewardedVideoSmashListener listener, IronSourceError error, Map extrasParams) {
    		listener.onRewardedVideoLoadFailed(error);
    	}

    	    //rewardedAvailabilityChanged
    	public static void rewardedAvailabilityChanged(RewardedVideoSmashListener listener, boolean availability, Map extrasParams) {
    		listener.onRewardedVideoAvailabilityChanged(availability);
    	}

		  //rewardedShowFailed
    	public static void rewardedShowFailed(RewardedVideoSmashListener listener, IronSourceError error, Map extrasParams) {
    		listener.onRewardedVideoAdShowFailed(error);
    	}
    }
