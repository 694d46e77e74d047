// Stand-in for ironSource Ad Quality SDK internals (ironSource, not served), as the kept bridge fragments name them:
// whether the SDK was switched off.
package com.ironsource.adqualitysdk.sdk.bridge;

final class SdkState {
    private static final SdkState instance = new SdkState();
    private boolean disabled;

    static SdkState getInstance() {
        return instance;
    }

    boolean isDisabled() {
        return disabled;
    }
}
