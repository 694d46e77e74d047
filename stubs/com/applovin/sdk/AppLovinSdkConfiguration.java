// Stand-in for AppLovin's AppLovinSdkConfiguration (AppLovin, not served): what an initialisation finished with.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    private final AppLovinSdkInitializationConfiguration initConfig;

    AppLovinSdkConfiguration(AppLovinSdkInitializationConfiguration initConfig) {
        this.initConfig = initConfig;
    }
}
