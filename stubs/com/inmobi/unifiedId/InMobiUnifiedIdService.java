// Stand-in for InMobi's com.inmobi.unifiedId.InMobiUnifiedIdService (not served).
package com.inmobi.unifiedId;

public class InMobiUnifiedIdService {
    /** R8 name of an SDK-internal task that app/ui/SdkInitTask runs; nothing to do here. */
    public static void a() {}
}
