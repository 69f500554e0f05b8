/*
 * Banner callback that, on failure, falls back to loading a direct banner of the same size into
 * the same container through GraphRequestHelper. Success does nothing.
 */
package com.calbetor.animapp.helper.ad;

import android.widget.FrameLayout;

import app.net.graph.GraphRequestHelper;

import com.calbetor.animapp.model.ad.AdSize;

import java.lang.ref.WeakReference;

public final class WeakBannerCallback implements AdCallback {
    public final WeakReference activityRef;

    public final FrameLayout container;

    public final AdSize adSize;

    public WeakBannerCallback(WeakReference ref, AdSize size, FrameLayout layout) {
        this.activityRef = ref;
        this.adSize = size;
        this.container = layout;
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onFailure() {
        // The activity reference, size and container are passed on unchanged from the failed
        // attempt.
        GraphRequestHelper.loadDirectBannerAd(activityRef, adSize, container);
    }
}
