// Stand-in for AppLovin's MaxReward (AppLovin MAX, not served): the reward a rewarded ad granted.
package com.applovin.mediation;

public class MaxReward {
    private final String label;
    private final int amount;

    public MaxReward(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }
}
