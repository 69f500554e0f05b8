// Stand-in for AppLovin's com.applovin.sdk.AppLovinPrivacySettings (not served).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    private static boolean userConsent;

    public static void setHasUserConsent(boolean consent, Context context) { userConsent = consent; }
}
