/*
 * Failure-driven fallback chain for full-screen ads. When an instance with a mode other than 0
 * fails, it requests an interstitial through GraphRequestHelper with a mode-0 RetryAdCallback.
 * When that fails, FleekAdHelper is tried and the ad timer is updated only if that ad showed.
 * Success ends the chain without any action.
 */
package com.calbetor.animapp.helper.ad;

import java.lang.ref.WeakReference;

import app.net.graph.GraphRequestHelper;
import app.util.PrefsStore;

import kotlin.Lazy;

public final class RetryAdCallback implements AdCallback {
    public final int mode;
    public final WeakReference activityRef;

    public RetryAdCallback(WeakReference ref, int index) {
        this.mode = index;
        this.activityRef = ref;
    }

    @Override
    public final void onSuccess() {

    }

    @Override
    public final void onFailure() {
        // Example: a mode 1 failure loads an interstitial. If that also fails, the mode 0 branch
        // tries the Fleek ad.
        WeakReference ref = this.activityRef;

        switch (this.mode) {
            case 0 -> {
                FleekAdHelper helper = new FleekAdHelper(ref);
                // The timer moves only when an ad was actually shown. If no ad appears, the timer
                // is left as it was.
                if (helper.tryShowFleekAd()) {
                    GraphRequestHelper.getUserPreferences().updateAdTimer();
                }
            }

            default -> {
                // The new callback carries the same weak reference, so the fallback targets the
                // same activity.
                GraphRequestHelper.loadInterstitialAd(ref, new RetryAdCallback(ref, 0));
            }

        }
    }
}
