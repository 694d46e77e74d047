/*
 * Callback pair told when a full-screen ad shows and when it closes.
 */
package app.ads;

public interface AdCallback
{
	 void onAdDisplayed();
	 void onAdHidden(boolean rewarded, boolean interstitial);
}
