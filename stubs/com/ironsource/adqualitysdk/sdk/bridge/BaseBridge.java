// Stand-in for ironSource Ad Quality SDK internals (ironSource, not served), as the kept bridge fragments name them:
// base of a script bridge; reads typed call arguments.
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

public abstract class BaseBridge {
    /** The argument at an index, if there is one of that type; else null. */
    public static <T> T getArgument(List<Object> params, int index, Class<T> type) {
        if (params == null || index >= params.size()) {
            return null;
        }
        Object value = params.get(index);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
