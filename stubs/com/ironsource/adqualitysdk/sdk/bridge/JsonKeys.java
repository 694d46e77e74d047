// Stand-in for ironSource Ad Quality SDK internals (ironSource, not served), as the kept bridge fragments name them:
// keys of the device description.
package com.ironsource.adqualitysdk.sdk.bridge;

final class JsonKeys {
    static final String PACKAGE_NAME = "packageName";
    static final String SDK_VERSION = "sdkVersion";
    static final String APP_KEY = "appKey";
    static final String TIMEZONE = "timezone";
    static final String REGION = "region";
    static final String CITY = "city";
    static final String COUNTRY = "country";
    static final String OS_VERSION = "osVersion";
    static final String PLATFORM = "platform";
}
