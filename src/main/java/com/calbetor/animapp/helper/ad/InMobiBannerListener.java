/*
 * InMobi banner listener that hands load results to the UI thread through AdContainerRunnable.
 * Success makes the container visible and calls onSuccess. Failure empties the container and calls
 * onFailure. The activity is taken from the weak reference in BannerAdInternal. If it has been
 * collected, neither the container nor the callback is touched.
 */
package com.calbetor.animapp.helper.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.Techie_Gamer;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

import java.lang.ref.WeakReference;

import app.logging.LogDispatcher;
import app.logging.TreeRegistry;

import kotlin.jvm.internal.Intrinsics;

public final class InMobiBannerListener extends BannerAdEventListener {
    public final InMobiHelper.BannerAdInternal internal;
    public final FrameLayout layout;

    public final AdCallback callback;

    public InMobiBannerListener(InMobiHelper.BannerAdInternal bannerAdInternal, FrameLayout layout, AdCallback adCallback) {
        this.internal = bannerAdInternal;
        this.layout = layout;
        this.callback = adCallback;
    }

    @Override
    public final void onAdLoadSucceeded(InMobiBanner inMobiBanner, AdMetaInfo adMetaInfo) {
        Intrinsics.checkNotNullParameter(inMobiBanner, "p0");
        Intrinsics.checkNotNullParameter(adMetaInfo, "p1");
        Techie_Gamer.Techie_Null();

        FrameLayout frameLayout = this.layout;
        AdCallback callback = this.callback;

        // Read again on each event, so a collected activity is seen at the time of the event.
        WeakReference activityRef = this.internal.getActivityReference();

        // Throws ClassCastException if the referent is not an AppCompatActivity.
        Activity activity = (AppCompatActivity) activityRef.get();

        if (activity != null) {
            // Mode 1 selects the show-and-succeed branch, and the container is changed only on the
            // UI thread.
            activity.runOnUiThread(new AdContainerRunnable(frameLayout, callback, 1));
        }

    }

    @Override
    public final void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
        Intrinsics.checkNotNullParameter(inMobiBanner, "p0");
        Intrinsics.checkNotNullParameter(inMobiAdRequestStatus, "p1");

        // The base listener is still called before this class handles the failure.
        super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus);
        inMobiAdRequestStatus.getMessage();
        LogDispatcher.clear();

        FrameLayout frameLayout = this.layout;
        AdCallback callback = this.callback;

        WeakReference activityRef = this.internal.getActivityReference();

        Activity activity = (AppCompatActivity) activityRef.get();

        if (activity != null) {
            // Mode 0 empties the container and reports failure on the UI thread.
            activity.runOnUiThread(new AdContainerRunnable(frameLayout, callback, 0));
        }

    }
}
