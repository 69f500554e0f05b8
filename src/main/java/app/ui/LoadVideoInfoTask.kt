/*
 * Auto-reports a video error for the current episode; runCatching drops any failure.
 */
package app.ui

import app.network.ApiClient
import com.calbetor.animapp.activities.VideoPlayerActivity

suspend fun loadVideoInfoTask(activity: VideoPlayerActivity) {
    runCatching {
        ApiClient.getApi().reportVideoErrorAuto(activity.episode!!.videoId, activity.language)
    }
}
