package com.calbetor.animapp.helper.ad

import app.helpers.AppHelpers
import java.lang.ref.WeakReference

suspend fun adLoadRetryCoroutine2(
    contextRef: WeakReference<Any?>,
    placement: AdPlacement,
    delayMillis: Long
) {
    // As in adLoadCoroutine: outer delay stays zero, delayMillis is carried by the block.
    AppHelpers.instanceB.loadAdsWithDelay(
        apiRequest = null,
        delayMillis = 0,
        block = AdLaunchAction(contextRef, placement, delayMillis)
    )
}
