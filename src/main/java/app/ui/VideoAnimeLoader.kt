/*
 * Resolves the anime for the player's current episode from the local database, falling back to a
 * minimal model built from the episode's title and anime id when no row matches.
 */
package app.ui

import com.calbetor.animapp.App
import com.calbetor.animapp.activities.VideoPlayerActivity
import com.calbetor.animapp.model.AnimeModel

internal class VideoAnimeLoader(private val activity: VideoPlayerActivity) {
    suspend fun load() {
        activity.episode ?: return
        activity.anime = App.getDatabase().animeDao()
            .findAnimeById(activity.episode!!.animeId)
        if (activity.anime == null) {
            activity.anime = AnimeModel().also {
                it.title = activity.episode?.animeTitle
                it.animeId = activity.episode?.animeId ?: 0
            }
        }
    }
}
