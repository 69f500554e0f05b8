// Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxAdView (not served): an empty view, no ad is shown.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) { this(adUnitId, MaxAdFormat.BANNER, context); }

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) { super(context); }

    public void setListener(MaxAdViewAdListener listener) { this.listener = listener; }
}
