// Stand-in for AppLovin's com.applovin.sdk.AppLovinSdkSettings (not served).
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean muted;

    public boolean isMuted() { return muted; }

    public void setMuted(boolean muted) { this.muted = muted; }
}
