package app.ui

import client.ApiClient
import com.calbetor.animapp.activities.VideoPlayerActivity

suspend fun loadVideoInfoTask(activity: VideoPlayerActivity) {
    // Any failure, including a null episode, is swallowed.
    runCatching {
        ApiClient.api().reportVideoErrorAuto(activity.episode!!.videoId, activity.language)
    }
}
