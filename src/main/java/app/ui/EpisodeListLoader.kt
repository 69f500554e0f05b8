package app.ui

import app.network.ApiClient
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.EpisodeListActivity

/** Looks up the anime (local table) and the season (get_seasons) that the episode list shows. */
class EpisodeListLoader(private val activity: EpisodeListActivity) {
    suspend fun doAsFlow() {
        activity.anime = App.getDatabase().getAnimeDao().findAnimeById(activity.animeId)
        val seasons = runCatching { ApiClient.getApi().getAnimeSeasons(activity.animeId).data?.seasonModels }.getOrNull()
        activity.season = seasons?.firstOrNull { it.seasonId == activity.seasonId }
    }
}
