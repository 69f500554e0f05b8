/*
 * Waits the configured play timeout, then, unless cancelled, logs the link, marks the player
 * paused and sends a timeout event naming the link. The callback must also be a
 * VideoPlayerEventListener or the cast throws.
 */
package com.calbetor.animapp.helper

import com.calbetor.animapp.App
import com.calbetor.animapp.helper.link.LinkModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import timber.log.Timber
import app.ui.VideoPlayerEventListener
import app.util.PlayerActivityCallback

suspend fun CoroutineScope.videoTimeoutCoroutine(
    linkModel: LinkModel,
    playerHelper: VideoPlayerHelper,
    callback: PlayerActivityCallback
) {
    val timeoutMillis: Long = App.getAppConfig().videoPlayTimeout
    delay(timeoutMillis)
    if (!isActive) return
    Timber.v(linkModel.link)
    playerHelper.paused = true
    (callback as VideoPlayerEventListener).onEvent("timeout: ${linkModel.link}")
}
