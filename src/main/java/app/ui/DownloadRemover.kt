/*
 * Removes the stored download for the current episode in the player's selected language through
 * the media3 DownloadService, then restarts playback on the activity.
 */
package app.ui

import androidx.media3.exoplayer.offline.DownloadService
import com.calbetor.animapp.activities.VideoPlayerActivity
import com.calbetor.animapp.exodownload.DemoDownloadService

class DownloadRemover(private val activity: VideoPlayerActivity) {
    suspend fun run() {
        // Throws if the activity's episode is null.
        val singleLanguageId = activity.episode!!.getVideoDownloadId(activity.language)
        DownloadService.sendRemoveDownload(
            activity.applicationContext, DemoDownloadService::class.java, singleLanguageId, false
        )
        activity.startVideoPlayProcess()
    }
}
