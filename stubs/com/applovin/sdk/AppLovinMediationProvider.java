// Stand-in for AppLovin's com.applovin.sdk.AppLovinMediationProvider (not served).
package com.applovin.sdk;

public class AppLovinMediationProvider {
    public static final String MAX = "max";
}
