/*
 * Fetches an anime's seasons for a DetailActivity, turns any failure into an error DataResponse,
 * then stores the results and updates the screen. The fetch runs first; ResponseHelper fills error
 * responses with a status code and the exception, and certificate errors get one retry after the
 * client is reset. On success a database load job runs, seasons and type-2 season episodes are
 * saved on IO, and episode and history results are posted to the activity's LiveData. Unless anime
 * is null, every path ends by hiding the progress bar and showing the view pager.
 */
package com.calbetor.animapp.activities

import android.view.View
import com.calbetor.animapp.App
import com.calbetor.animapp.response.DataResponse
import com.calbetor.animapp.response.SeasonResponse
import com.calbetor.animapp.response.isSuccess
import com.google.firebase.crashlytics.FirebaseCrashlytics
import helper.ResponseHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import app.network.ApiClient
import app.util.showToastMessage
import java.security.cert.CertPathValidatorException

suspend fun DetailActivity.loadDetails() {
    val result = run<DetailActivity, DataResponse<*>> {
        return@run try {
            // With no anime, the request still goes out with id 0, because the null check happens
            // only after the fetch.
            ApiClient.getApi().getAnimeSeasons(anime?.animeId ?: 0)
        } catch (e: java.lang.Exception) {
            LogDispatcher.clear()
            if (e !is CertPathValidatorException && e.message?.contains("java.security.cert.CertPathValidatorException") != true) {
                // Cancellation is recognised only by message text; it gets code 499 with an empty
                // message and is not reported to Crashlytics.
                if (e.message?.contains(" was cancelled", true) == true ||
                    e.message?.contains("Coroutine was cancelled", true) == true ||
                    e.message?.contains("was cancelled; job", true) == true) {
                    DataResponse::class.java.newInstance().also {
                        ResponseHelper.setError(it, 499, "", e)
                    }
                } else {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    DataResponse::class.java.newInstance().also {
                        ResponseHelper.setError(it, 503, "Some thing went wrong please try again later!", e)
                    }
                }
            } else {
                // Certificate problems: check connectivity, then retry once
                val ready = App.isReadyAsync(true)
                if (!ready) {
                    DataResponse::class.java.newInstance().also {
                        ResponseHelper.setError(it, 503, "Error connecting to server!", e)
                    }
                } else {
                    ApiClient.resetClient(false)
                    // Any exception from the retry is discarded, and the 503 response carries the
                    // original exception e.
                    runCatching {
                        ApiClient.getApi().getAnimeSeasons(anime?.animeId ?: 0)
                    }.getOrNull() ?: DataResponse::class.java.newInstance().also {
                        ResponseHelper.setError(it, 503, "Some thing went wrong please try again later!", e)
                    }
                }
            }
        }
    }

    if (anime == null) {
        finish()
        return
    }

    if (!result.isSuccess() || result.data == null) {
        val msg = result.msg
        // A case-insensitive "Invalid Anime" message deletes the anime's episodes and then the
        // anime row, before closing the screen.
        if (msg?.startsWith("Invalid Anime", true) == true) {
            App.getDatabase().episodeDao().deleteByAnimeId(anime!!.animeId)
            App.getDatabase().animeDao().deleteById(anime!!.animeId)
            showToastMessage(this@loadDetails, 0, "Invalid Anime!")
            finish()
        } else {
            // A null message falls back to a generic text, and both streams receive the same
            // failure.
            episodesData.postValue(Result.failure(Exception(msg ?: "Something went wrong please try again later!")))
            historyData.postValue(Result.failure(Exception(msg ?: "Something went wrong please try again later!")))
        }
        binding.progressBar.visibility = View.GONE
        binding.viewPager.visibility = View.VISIBLE
        return
    }

    withContext(Dispatchers.IO) { app.ui.DetailAnimeDbLoadJob(this@loadDetails).run() }

    val seasonResponse = result.data as SeasonResponse?
    val list = seasonResponse?.seasonModels ?: emptyList()

    if (list.isNotEmpty()) {
        withContext(Dispatchers.IO) { App.getDatabase().seasonDao().insert(list) }
        for (season in list) {
            // Episodes are saved only for seasons of type 2, one season at a time, each in its own
            // IO switch.
            if (season.type == 2) {
                withContext(Dispatchers.IO) { app.ui.saveEpisodesCoroutine(season) }
            }
        }
    }

    // Missing lists become empty lists, so success is still posted when the response has no
    // episodes.
    val episodeList = seasonResponse?.episodeModels ?: emptyList()
    val recentList = seasonResponse?.recentList ?: emptyList()
    episodesData.postValue(Result.success(DetailActivity.AnimeDetail(episodeList, recentList)))

    historyData.postValue(Result.success(seasonResponse?.description))

    loadMovieTab()
    binding.progressBar.visibility = View.GONE
    binding.viewPager.visibility = View.VISIBLE
}
