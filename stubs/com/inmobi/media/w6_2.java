// Stand-in for the R8-named InMobi SDK class com.inmobi.media.w6_2 (not served).
package com.inmobi.media;

public class w6_2 {
}
