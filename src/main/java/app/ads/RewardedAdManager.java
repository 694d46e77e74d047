/*
 * Loads and shows one AppLovin MAX rewarded ad for a host activity and reports each showing to an
 * AdCallback. The constructor only starts the SDK. Its initialization callback creates the ad and
 * fetches the AdController, so showAd returns false until that has happened. Per-showing clicked
 * and rewarded flags are cleared by showAd, set by SDK callbacks and read when the ad closes. A
 * close or a display failure starts a reload, and load failures retry with doubling delays.
 */
package app.ads;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.ads2.AdController;
import app.ads2.PromoDialog;
import app.events.Updatable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy.PluginActivity;

import java.util.Properties;
import java.util.concurrent.TimeUnit;

import app.text.StringTable;
import ads.revenue.AdRevenueTracker;

public class RewardedAdManager implements MaxRewardedAdListener, Updatable
{
	 private PluginActivity activity;
	 private MaxRewardedAd rewardedAd;
	
	 private AdCallback listener;
	 /**
	  * Set by onAdClicked and onUserRewarded during one showing; showAd clears both.
	  */
	 private boolean clicked, rewarded;
	
	 private AppLovinSdk sdk;
	 /**
	  * Consecutive load failures, used as the backoff exponent; onAdLoaded resets it to 0.
	  */
	 private int retryCount;
	
	 /**
	  * Looked up from the activity after the SDK initializes; stays null if the activity returns
	  * no AdController.
	  */
	 private AdController rewardTracker;
  
     public RewardedAdManager(PluginActivity parent, AdCallback callback, Properties data)
     {
		this.activity = parent;
		this.listener = callback;
        
        // The SDK key is decoded by the activity at runtime; "max" selects MAX mediation.
        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration
            .builder(parent.decode("0K8v4DI3zvEyzaH0LN5dNM3HK6QmVNTJDN7Y/Re5S0fd1BzgIVmJ8hzWne8euVsw89onxWkYyvQY0YHsHsVbU+X0DdYoI+3CMsTdsUqmZUz4/R3GaAs="), parent)
            .setMediationProvider("max")
            .build();
         
        this.sdk = AppLovinSdk.getInstance(parent);
        AppLovinSdkSettings settings = this.sdk.getSettings();

        // The consent flow settings are applied before initialize is called.
        settings.getTermsAndPrivacyPolicyFlowSettings().setEnabled(true);
        settings.getTermsAndPrivacyPolicyFlowSettings().setPrivacyPolicyUri(
            Uri.parse("https://policy.example/privacy-policy")
        );

        this.sdk.initialize(initConfig, new AppLovinSdk.SdkInitializationListener()
        {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // The ad is created only here, so until initialization completes rewardedAd is
                // null and isReady is false.
                RewardedAdManager.this.initAd(data);
				
                // The null check limits the tracker lookup and its initAds call to the first time
                // this callback finds no tracker.
                if (RewardedAdManager.this.rewardTracker == null)
                {
					RewardedAdManager.this.rewardTracker = (AdController) RewardedAdManager.this.activity.getService(AdController.class);
					if (RewardedAdManager.this.rewardTracker != null)
					{
						// tracker can now initialize
						RewardedAdManager.this.rewardTracker.initAds(RewardedAdManager.this.sdk);
					}
                }
            }
        });
     }

	 private void initAd(Properties data)
	 {
		 String adUnitId = data.getProperty(StringTable.strings[61]);
		      
         // A missing id, or one equal to string table entry 5, leaves rewardedAd null, so showAd
         // keeps returning false.
         if (adUnitId == null || adUnitId.equals(StringTable.strings[5]))
		 {
			   return; 
         }

		 this.rewardedAd = MaxRewardedAd.getInstance(adUnitId, this.activity);
		 this.rewardedAd.setListener(this);

		 // Routes paid-impression revenue to the activity's tracker; the cast requires it to be an
		 // AdRevenueTracker.
		 this.rewardedAd.setRevenueListener((AdRevenueTracker) this.activity.getRevenueTracker());
		 this.rewardedAd.loadAd();
	 } 
	 
     public boolean showAd()
     {
		// Cleared before each show so the close callback reports only this showing's click and
		// reward.
		this.rewarded = this.clicked = false;
		 
        if (this.isReady())
        {
           this.rewardedAd.showAd();
           return true;
        }
		
		return false;
     }
	 
	 public boolean isReady()
	 {
		return this.rewardedAd != null && this.rewardedAd.isReady();
	 }
	 
     /**
      * Arguments are ignored; behaves exactly like showAd.
      */
     public boolean showAdIfReady(Object... data)
     {
		 return this.showAd();
	 }
	 
	 @Override
     public void onAdClicked(MaxAd ad)
     {
		this.clicked = true;
     }

     @Override
     public void onAdDisplayFailed(MaxAd ad, MaxError error)
     {
		 // Reloads so a later showAd can succeed, then reports a close with the current rewarded
		 // flag.
		 this.rewardedAd.loadAd();

		 if (this.listener != null)
			 this.listener.onAdHidden(this.rewarded, false);
     }

     @Override
     public void onAdDisplayed(MaxAd ad)
     {
        if (this.listener != null)
			 this.listener.onAdDisplayed(); 
     }

     @Override
     public void onAdHidden(MaxAd ad)
     {
        // Starts loading the next ad at once so one is ready for the following showAd.
        this.rewardedAd.loadAd(); 
		
		// The promo dialog is offered only when the user did not click the ad, and it is given the
		// network that served it.
		if (!this.clicked && this.rewardTracker != null)
		{
			PromoDialog dialog = rewardTracker.getActiveAdHandler();
			if (dialog != null)
			{
				dialog.maybeShow(ad.getNetworkName());
			}
		}
		
    	if (this.listener != null)
			this.listener.onAdHidden(this.rewarded, false); 
     }

     @Override
     public void onAdLoadFailed(String adUnitId, MaxError error)
     {
        retryCount++;
		// The delay doubles per failure: retryCount 1 gives 2 s, 2 gives 4 s, 3 gives 8 s.
		long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, retryCount));

        // The retry is posted to the main looper and fires after the delay.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
        {
             @Override
             public void run()
             {
                if (rewardedAd != null)
                   rewardedAd.loadAd();
             }
        }, delayMillis);
     }

     @Override
     public void onAdLoaded(MaxAd ad)
     {
        retryCount = 0;
     }

     @Override
     public void onUserRewarded(MaxAd ad, MaxReward reward)
     {
		 // Read when the ad closes to tell the callback whether the reward was earned.
		 rewarded = true;
     }
	 
	 @Override
     public String toString()
     {
     return super.toString();
     }
	 
	 @Override
	 public void dispose()
	 {
	 }
}
