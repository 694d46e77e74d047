// Stand-in for ironSource Ad Quality SDK internals (ironSource, not served), as the kept bridge fragments name them:
// a named function the bridge's scripts call.
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

public interface FunctionHandler {
    Object invoke(String function, List<Object> params, CallContext context);
}
