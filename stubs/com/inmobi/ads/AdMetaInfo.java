// Stand-in for InMobi's com.inmobi.ads.AdMetaInfo (not served).
package com.inmobi.ads;

public class AdMetaInfo {
}
