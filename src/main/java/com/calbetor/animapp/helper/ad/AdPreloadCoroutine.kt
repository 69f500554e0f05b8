package com.calbetor.animapp.helper.ad

import android.content.Context
import java.lang.ref.WeakReference

suspend fun adPreloadCoroutine(
    placement: AdPlacement,
    activityRef: WeakReference<Context?>
) {
    // The outer call uses maxRetry 0, while AdLoadAction separately gets maxRetry 1.
    AdSdkInitializer.retryInitAndLoad(
        placement = placement,
        maxRetry = 0,
        action = AdLoadAction(
            activityRef = activityRef,
            placement = placement,
            maxRetry = 1
        )
    )
}
