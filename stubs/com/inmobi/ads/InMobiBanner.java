// Stand-in for InMobi's com.inmobi.ads.InMobiBanner (not served): an empty view that is never filled.
package com.inmobi.ads;

import android.content.Context;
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

    public void setListener(BannerAdEventListener listener) { this.listener = listener; }

    public void destroy() { listener = null; }
}
