// Stand-in for InMobi's com.inmobi.ads.InMobiInterstitial (not served): never filled. The repackaged app
// never calls load, so the no-fill is reported to the listener the code gives it, on the main looper.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

public class InMobiInterstitial {
    private final InterstitialAdEventListener listener;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdLoadFailed(this, new InMobiAdRequestStatus("No fill"));
        });
    }
}
