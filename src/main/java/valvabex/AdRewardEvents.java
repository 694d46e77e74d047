/*
 * Forwards a reward event to an ironSource reward listener, leaving the data map out.
 */
package valvabex;

import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdRewardListener;

import java.util.Map;

public final class AdRewardEvents {

    public static void notifyRewarded(final AdapterAdRewardListener listener, final Map<String, Object> data) {
        listener.onAdRewarded();
    }
}
