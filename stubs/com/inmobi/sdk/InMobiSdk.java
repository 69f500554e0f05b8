// Stand-in for InMobi's com.inmobi.sdk.InMobiSdk (not served): initialises, reporting success on the main looper.
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONObject;

public class InMobiSdk {
    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onInitializationComplete(null);
        });
    }

    /** R8 name of an SDK-internal task that app/ui/SdkInitTask runs; nothing to do here. */
    public static void b() {}
}
