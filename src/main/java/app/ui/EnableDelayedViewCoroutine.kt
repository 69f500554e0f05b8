/*
 * Waits one and a half seconds without blocking, then re-enables the player's action layout.
 */
package app.ui

import com.calbetor.animapp.activities.VideoPlayerActivity
import kotlinx.coroutines.delay

suspend fun enableDelayedViewCoroutine(activity: VideoPlayerActivity) {
    delay(1500)
    activity.binding.actionLayout.isEnabled = true
}
