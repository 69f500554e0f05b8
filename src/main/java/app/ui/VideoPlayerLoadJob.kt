/*
 * Refreshes the player's anime, then toggles the subscription only when the activity reports it is
 * not subscribed.
 */
package app.ui

import com.calbetor.animapp.activities.VideoPlayerActivity

class VideoPlayerLoadJob(private val activity: VideoPlayerActivity) {

    suspend fun run() {
        activity.refreshAnime()

        val isSubscribed = activity.isSubscribed
        if (!isSubscribed) {
            activity.toggleSubscription()
        }
    }
}
