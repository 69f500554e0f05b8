/*
 * Fetches the stored anime record matching the video player's current anime id through the
 * database DAO, and throws if the activity's anime is null.
 */
package app.ui

import com.calbetor.animapp.App
import com.calbetor.animapp.activities.VideoPlayerActivity

class AnimeDetailsLoader constructor(
    private val activity: VideoPlayerActivity,
) {
    suspend fun load(): Any? {
        return App.getDatabase().animeDao().findByAnimeId(activity.anime!!.animeId)
    }
}
