// Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxInterstitialAd (not served): never filled. The
// repackaged app never calls loadAd, so the no-fill is reported to the listener the code registers, on the
// main looper.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.NoFillError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) { this.adUnitId = adUnitId; }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (this.listener != null) this.listener.onAdLoadFailed(adUnitId, new NoFillError());
        });
    }
}
