/*
 * Sends a new anime request unless a matching entry is already stored locally. The request id is
 * looked up in the database. A match shows a toast with its title and stops. Otherwise the request
 * is submitted on the IO dispatcher while a loader shows. Success gives a toast and RESULT_OK,
 * failure shows the response error, and an interstitial may then be loaded.
 */
package app.ui

import android.app.Activity
import android.widget.Toast

import app.net.graph.GraphRequestHelper
import app.util.showToastMessage

import com.calbetor.animapp.App
import com.calbetor.animapp.activities.AnimeRequestActivity
import com.calbetor.animapp.model.AnimeModel
import com.calbetor.animapp.model.NewAnimeRequestModel
import com.calbetor.animapp.model.SeasonModel
import com.calbetor.animapp.response.BaseResponse
import com.calbetor.animapp.response.isSuccess
import com.calbetor.animapp.response.showResponseError

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.lang.ref.WeakReference

suspend fun sendAnimeRequestCoroutine(
    activity: AnimeRequestActivity,
    model: NewAnimeRequestModel
) {
    activity.showLoader(
        activity.binding.main,
        "Sending Anime Request", true,
        "Please wait!"
    )

    val animeId: Int = model.id
    // Movies fall back to a matching season entry; series are only looked up in the anime table
    val anime: Any? =
        if (model.mediaType == "movie") {
            App.getDatabase()
                .animeDao().loadMovieByTmdbId(animeId)
                ?: App.getDatabase()
                    .seasonDao()
                    .loadMovieSeasonByTmdbId(animeId)
        } else {
            App.getDatabase()
                .animeDao().loadSeriesByTmdbId(animeId)
        }

    // Only AnimeModel and SeasonModel provide a title; any other found object leaves it null.
    val title = when (anime) {
        is AnimeModel -> anime.title
        is SeasonModel -> anime.title
        else -> null
    }

    if (anime != null) {
        activity.hideLoader(activity.binding.main)
        activity.showToastMessage(0, "Requested Anime already in list with title: $title")
        return
    }

    activity.showLoader(activity.binding.main, "Sending request...")

    // isSubmitting stops a second submission from starting while one is in flight.
    if (activity.isSubmitting) {
        return
    }

    activity.isSubmitting = true

    val response: BaseResponse = withContext(Dispatchers.IO) {
        submitAnimeRequest(activity, model)
    }
    activity.hideLoader(activity.binding.main)

    if (response.isSuccess()) {
        Toast.makeText(
            activity,
            "Your anime request has been successfully sent. We will process it shortly.",
            Toast.LENGTH_LONG
        ).show()
        activity.setResult(Activity.RESULT_OK)
    } else {
        response.showResponseError()
    }

    // Cleared after either outcome so the activity can submit again.
    activity.isSubmitting = false

    // The interstitial loads only when GraphRequestHelper allows ads, and it gets a weak reference
    // so the activity is not held.
    if (GraphRequestHelper.canShowAds()) {
        GraphRequestHelper.loadInterstitialOnce(WeakReference(activity))
    }
}
