/*
 * Suspends while AdSdkInitializer.retryInitAndLoad runs from retry zero, with the placement
 * serving as the callback.
 */
package com.calbetor.animapp.helper.ad

import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference

suspend fun adPreloadCoroutine(
    placement: AdCallback,
    activityRef: WeakReference<AppCompatActivity>
) {
    AdSdkInitializer.retryInitAndLoad(
        adCallback = placement,
        retry = 0,
        runnable = AdLoadAction(
            activityRef = activityRef,
            placement = placement,
            kind = 1
        )
    )
}
