/*
 * Restart only reruns the video play process, just as refresh does.
 */
package app.ui

import com.calbetor.animapp.activities.VideoPlayerActivity

suspend fun playerRestartCoroutine(activity: VideoPlayerActivity) {
    activity.startVideoPlayProcess()
}
