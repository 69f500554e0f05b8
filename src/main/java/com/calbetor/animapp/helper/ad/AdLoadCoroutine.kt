/*
 * Suspends while InMobiInitializer.retryInitAndLoad runs from retry zero with no ad callback,
 * passing an AdLaunchAction as the work to run later.
 */
package com.calbetor.animapp.helper.ad

import androidx.appcompat.app.AppCompatActivity
import inmobi.InMobiInitializer
import java.lang.ref.WeakReference

suspend fun adLoadCoroutine(
    contextRef: WeakReference<AppCompatActivity>,
    placement: AdCallback,
    delayMillis: Long
) {
    InMobiInitializer.retryInitAndLoad(
        adCallback = null,
        retry = 0,
        runnable = AdLaunchAction(contextRef, placement, delayMillis)
    )
}
