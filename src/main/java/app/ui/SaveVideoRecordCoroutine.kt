/*
 * Writes the integer returned in the response onto the current episode's row, with flag 1.
 */
package app.ui

import com.calbetor.animapp.App
import com.calbetor.animapp.activities.VideoPlayerActivity
import com.calbetor.animapp.response.DataResponse

suspend fun saveVideoRecordCoroutine(activity: VideoPlayerActivity, dataResponse: DataResponse<*>) {
    // The episode must be set on the activity, or the call throws before the database write; a
    // null payload is written as 0.
    val videoId = activity.episode!!.videoId
    App.getDatabase()
        .episodeDao()
        .updateRecordVideo(
            dataResponse.data as Int? ?: 0,
            videoId,
            1
        )
}
