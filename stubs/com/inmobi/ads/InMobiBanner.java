// Stand-in for InMobi's com.inmobi.ads.InMobiBanner (not served): an empty view that is never filled. The
// repackaged app never calls load, so the no-fill is reported to the listener the code registers, on the
// main looper.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.inmobi.ads.listeners.BannerAdEventListener;

public class InMobiBanner extends FrameLayout {
    private final long placementId;
    private BannerAdEventListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setRefreshInterval(int seconds) {}

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (this.listener != null) this.listener.onAdLoadFailed(this, new InMobiAdRequestStatus("No fill"));
        });
    }

    public void destroy() { listener = null; }
}
