/*
 * Makes the same call as adLoadCoroutine: InMobiInitializer.retryInitAndLoad from retry zero, with
 * no callback and an AdLaunchAction as deferred work.
 */
package com.calbetor.animapp.helper.ad

import androidx.appcompat.app.AppCompatActivity
import inmobi.InMobiInitializer
import java.lang.ref.WeakReference

suspend fun inMobiAdLoadRetry(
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
