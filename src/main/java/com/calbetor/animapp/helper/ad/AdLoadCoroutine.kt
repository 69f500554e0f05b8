package com.calbetor.animapp.helper.ad

import app.helpers.AppHelpers
import java.lang.ref.WeakReference

suspend fun adLoadCoroutine(
    contextRef: WeakReference<Any?>,
    placement: AdPlacement,
    delayMillis: Long
) {
    // The outer call gets zero delay; delayMillis travels inside the block instead.
    AppHelpers.instanceB.loadAdsWithDelay(
        apiRequest = null,
        delayMillis = 0,
        block = AdLaunchAction(contextRef, placement, delayMillis)
    )
}
