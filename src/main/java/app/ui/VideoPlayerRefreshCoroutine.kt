/*
 * Refreshes the video player by restarting its playback through startVideoPlayProcess.
 */
package app.ui

import com.calbetor.animapp.activities.VideoPlayerActivity

suspend fun videoPlayerRefreshCoroutine( activity: VideoPlayerActivity) {
    activity.startVideoPlayProcess()
}
