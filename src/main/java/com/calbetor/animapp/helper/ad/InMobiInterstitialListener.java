/*
 * InMobi interstitial listener that posts the load result to the UI thread through
 * AdCallbackRunnable. Mode 1 reports success and mode 0 reports failure. Success here means the ad
 * loaded, not that it was shown. If the weakly held activity has been collected, the callback is
 * never called.
 */
package com.calbetor.animapp.helper.ad;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.Techie_Gamer;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import app.logging.LogDispatcher;
import app.logging.TreeRegistry;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class InMobiInterstitialListener extends InterstitialAdEventListener {
    /**
     * Held weakly, so the listener does not keep a finished activity in memory.
     */
    public final WeakReference activityRef;

    public final AdCallback callback;

    public InMobiInterstitialListener(WeakReference ref, AdCallback adCallback) {
        this.activityRef = ref;
        this.callback =  adCallback;
    }

    @Override
    public final void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
        Intrinsics.checkNotNullParameter(inMobiInterstitial, "p0");
        Intrinsics.checkNotNullParameter(adMetaInfo, "p1");
        Techie_Gamer.Techie_Null();

        LogDispatcher.verbose();

        Techie_Gamer.Techie_Null();

        AdCallback adCallback = this.callback;
        WeakReference ref = this.activityRef;

        // The referent must be an AppCompatActivity, otherwise the cast throws. A null referent
        // skips the callback.
        Activity activity = (AppCompatActivity) ref.get();

        if (activity != null) {
            // Posted rather than called directly, so onSuccess runs on the main thread.
            activity.runOnUiThread(new AdCallbackRunnable(adCallback, 1));
        }

    }

    @Override
    public final void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
        Intrinsics.checkNotNullParameter(inMobiInterstitial, "p0");
        Intrinsics.checkNotNullParameter(inMobiAdRequestStatus, "p1");

        // The base listener is called first, then the failure goes to the callback on the UI
        // thread.
        super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
        inMobiAdRequestStatus.getMessage();
        LogDispatcher.clear();

        AdCallback adCallback = this.callback;
        WeakReference ref = this.activityRef;

        Activity activity = (AppCompatActivity) ref.get();

        if (activity != null) {
            activity.runOnUiThread(new AdCallbackRunnable(adCallback, 0));
        }
    }
}
