// Stand-in for ironSource Ad Quality SDK internals (ironSource, not served), as the kept bridge fragments name them:
// the context a bridge function is called in.
package com.ironsource.adqualitysdk.sdk.bridge;

public final class CallContext {
}
