/*
 * Suspends while AdSdkInitializer.retryInitAndLoad runs from retry zero, passing a BannerAdAction
 * that builds the banner only when the initializer invokes it.
 */
package com.calbetor.animapp.helper.ad

import androidx.appcompat.app.AppCompatActivity
import android.widget.FrameLayout
import com.calbetor.animapp.model.ad.AdSize
import java.lang.ref.WeakReference

suspend fun bannerAdCoroutine(
    placement: AdCallback,
    adUnitId: String,
    activityRef: WeakReference<AppCompatActivity>,
    adSize: AdSize,
    container: FrameLayout
) {
    // The placement goes to both the initializer's callback and the banner action, so both report
    // to the same object.
    AdSdkInitializer.retryInitAndLoad(
        adCallback = placement,
        retry = 0,
        runnable = BannerAdAction(
            adUnitId = adUnitId,
            activityRef = activityRef,
            adSize = adSize,
            container = container,
            placement = placement
        )
    )
}
