/*
 * Waits one second without blocking the thread, then re-enables the player's header bar.
 */
package app.ui

import com.calbetor.animapp.activities.VideoPlayerActivity
import kotlinx.coroutines.delay

suspend fun enableButtonAfterDelayCoroutine(activity: VideoPlayerActivity) {
    delay(1000)
    activity.binding.headerBar.isEnabled = true
}
