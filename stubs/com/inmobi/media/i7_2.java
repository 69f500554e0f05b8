// Stand-in for the R8-named InMobi SDK class com.inmobi.media.i7_2 (not served): the static click handler
// that app/ui/DispatchClickListener forwards to; no InMobi view exists here.
package com.inmobi.media;

import android.view.View;

public class i7_2 {
    public static void a(i7_2 target, w6_2 payload, View v) {}
}
