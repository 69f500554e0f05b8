// Stand-in for InMobi's com.inmobi.sdk.SdkInitializationListener (not served).
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
