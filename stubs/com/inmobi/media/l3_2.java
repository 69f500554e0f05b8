// Stand-in for the R8-named InMobi SDK class com.inmobi.media.l3_2 (not served): SDK-internal tasks that app/ui/SdkInitTask runs; nothing to do here.
package com.inmobi.media;

public class l3_2 {
    public static void s() {}
    public static void u() {}
    public static void w() {}
    public static void y() {}
}
