package com.calbetor.animapp.helper.ad

import android.content.Context
import android.widget.FrameLayout
import com.calbetor.animapp.model.ad.AdSize
import java.lang.ref.WeakReference

suspend fun bannerAdCoroutine(
    placement: AdPlacement,
    adUnitId: String,
    activityRef: WeakReference<Context?>,
    adSize: AdSize,
    container: FrameLayout
) {
    // The banner is created only when retryInitAndLoad invokes the action; both receive the same
    // placement.
    AdSdkInitializer.retryInitAndLoad(
        placement = placement,
        maxRetry = 0,
        action = BannerAdAction(
            adUnitId = adUnitId,
            activityRef = activityRef,
            adSize = adSize,
            container = container,
            placement = placement
        )
    )
}
