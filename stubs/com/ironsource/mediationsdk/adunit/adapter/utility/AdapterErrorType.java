// Stand-in for ironSource's AdapterErrorType (ironSource SDK, not served): kinds of ad load failure.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public enum AdapterErrorType {
    ADAPTER_ERROR_TYPE_NO_FILL,
    ADAPTER_ERROR_TYPE_AD_EXPIRED,
    ADAPTER_ERROR_TYPE_INTERNAL
}
