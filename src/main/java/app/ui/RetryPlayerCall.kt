/*
 * Restarts playback by delegating to the activity's startVideoPlayProcess.
 */
package app.ui

import com.calbetor.animapp.activities.VideoPlayerActivity

internal suspend fun retryPlayerCall(activity: VideoPlayerActivity) {
    activity.startVideoPlayProcess()
}
