// Stand-in for the R8-named InMobi SDK class com.inmobi.media.nb_2 (not served): SDK-internal tasks that app/ui/SdkInitTask runs; nothing to do here.
package com.inmobi.media;

public class nb_2 {
    public static void g() {}
}
