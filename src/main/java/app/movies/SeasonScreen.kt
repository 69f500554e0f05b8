package app.movies

import android.app.Activity
import android.content.Intent
import app.network.ApiClient
import com.calbetor.animapp.activities.EpisodeListActivity
import com.calbetor.animapp.model.SeasonModel
import json.JsonMapper

/**
 * Opens a row of the movies tab as SeasonClickHandler does: a movie (type 2) in MovieDetailActivity,
 * a season (type 1, found by a search) in its episode list. A movie opens with the row's own first
 * episode, or with the season's stored episodes when the row holds none.
 */
fun launchSeasonScreen(activity: Activity, item: Any?) {
    val season = item as SeasonModel
    if (season.type == 1) {
        val intent = Intent(activity, EpisodeListActivity::class.java)
        intent.putExtra("season", season.seasonId)
        intent.putExtra("title", season.animeId)
        activity.startActivity(intent)
        return
    }
    activity.startActivity(
        ApiClient.createMovieDetailIntent(
            activity, season.seasonId, season.title ?: "", season.image ?: "",
            season.episodes.firstOrNull()?.let { JsonMapper().toJson(it) }
        )
    )
}
