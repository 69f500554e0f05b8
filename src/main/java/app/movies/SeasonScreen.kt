package app.movies

import android.app.Activity
import app.network.ApiClient
import com.calbetor.animapp.model.SeasonModel

/** Opens a movie row of the movies tab in MovieDetailActivity. */
fun launchSeasonScreen(activity: Activity, item: Any?) {
    val season = item as SeasonModel
    activity.startActivity(
        ApiClient.createMovieDetailIntent(
            activity, season.seasonId, season.title ?: "", season.image ?: "", null
        )
    )
}
