// Stand-in for the R8-named AppLovin SDK class com.applovin.impl.sdk.utils.w_2 (not served):
// an SDK-internal task that app/ui/SdkInitTask runs; nothing to do here.
package com.applovin.impl.sdk.utils;

public class w_2 {
    public static void k() {}
}
