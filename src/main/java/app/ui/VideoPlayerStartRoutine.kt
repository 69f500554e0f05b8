/*
 * Runs the given player activity's startVideoPlayProcess from a suspend call.
 */
package app.ui

import com.calbetor.animapp.activities.VideoPlayerActivity

internal object VideoPlayerStartRoutine {

    suspend fun run(activity: VideoPlayerActivity) {
        activity.startVideoPlayProcess()
    }
}
