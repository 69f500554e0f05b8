// Stand-in for ironSource's com.ironsource.mediationsdk.IronSourceBannerLayout (not served): an empty view that is never filled.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private final ISBannerSize size;
    private BannerListener bannerListener;
    private boolean destroyed;

    public IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        this.size = size;
    }

    public BannerListener getBannerListener() { return bannerListener; }

    /** The repackaged app never calls loadBanner, so the no-fill is reported once the listener is set. */
    public void setBannerListener(BannerListener listener) {
        bannerListener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bannerListener != null) bannerListener.onBannerAdLoadFailed(new IronSourceError(509, "No ads to show"));
        });
    }

    public boolean isDestroyed() { return destroyed; }

    void destroy() {
        destroyed = true;
        bannerListener = null;
    }
}
