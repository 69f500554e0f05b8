/*
 * Refresh only reruns the activity's video play process.
 */
package app.ui

import com.calbetor.animapp.activities.VideoPlayerActivity

suspend fun playerRefreshCoroutine(activity: VideoPlayerActivity) {
    activity.startVideoPlayProcess()
}
