// Stand-in for ironSource Ad Quality SDK internals (ironSource, not served), as the kept bridge fragments name them:
// shared state of a string decoder.
package com.ironsource.adqualitysdk.sdk.bridge;

final class DecoderState {
    static final Object lock = new Object();
    static int index;
    static int length;
}
