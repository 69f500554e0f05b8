/*
 * Loads episodes for two screens. For EpisodeListFragment, it queries the API by anime id, turns
 * every non-cancellation failure into a DataResponse error, fills the adapter or reports failure,
 * and clears isLoading a second later. For SubscriberFragment, it reads saved episodes from the
 * episodeswall table through Room. It shows any it finds and then requests a forced load.
 */
package app.episodes

import com.calbetor.animapp.App
import com.calbetor.animapp.model.EpisodeModel

import app.network.ApiClient
import crash.CrashReport
import helper.setError
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import reporting.AppComponent
import app.util.formatEpisodeReleaseDates
import app.util.launchFragmentTask

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

import java.security.cert.CertPathValidatorException
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import app.data.Tables
import com.calbetor.animapp.model.RenneZoModel

private typealias DataResponse = com.calbetor.animapp.response.DataResponse<MutableList<EpisodeModel>>

internal suspend fun EpisodeListFragment.loadEpisodesCoroutine(seasonNo: Int?, episodeNo: Int?) {
    val response: DataResponse = try {
        ApiClient.getApi().searchEpisode(animeId, episodeNo, seasonNo)
    } catch (e: java.lang.Exception) {
        LogDispatcher.clear()
        // Certificate failures are matched either by type or by a case-sensitive search of the
        // message for the exception's class name.
        if (e is CertPathValidatorException ||
            e.message?.contains("java.security.cert.CertPathValidatorException", false) == true
        ) {
            // If App.isReadyAsync(true) is false, no retry is made and a 503 response is built.
            if(!App.isReadyAsync(true)){
                DataResponse().apply {
                    setError(503, "Error connecting to server!", e)
                }
            } else {
                // Retry once; any failure falls back to a generic error carrying the original exception
                (try {
                    ApiClient.getApi().searchEpisode(animeId, episodeNo, seasonNo)
                }catch (t: Throwable){
                    null
                }) ?: DataResponse().apply {
                    setError(503, "Some thing went wrong please try again later!", e)
                }
            }
        }else{
            // Coroutine cancellations are passed on; other cancellations are detected by message
            // text and mapped to 499 with an empty message and no crash report.
            if (e is CancellationException) throw e
            // Case-insensitive message checks catch cancellations that are not
            // CancellationException. These become 499 without a crash report.
            if(e.message?.contains(" was cancelled", true) == true || e.message?.contains("Coroutine was cancelled", true) == true ||
                e.message?.contains("was cancelled; job", true) == true){
                DataResponse().apply {
                    setError(499, "", e)
                }
            }else{
                // Any other failure submits a CrashReport with the current time and thread to the
                // controller's worker, then yields a 503.
                val controller = AppComponent.getInstance().core.controller
                val report = CrashReport(controller, System.currentTimeMillis(), e, Thread.currentThread())
                controller.worker.submit(report)
                DataResponse().apply {
                    setError(503, "Some thing went wrong please try again later!",
                        e)
                }
            }
        }
    }
    // The loading item is removed on success and failure alike.
    adapter?.removeLoadingItem()

    // On success, dates are formatted in place and each model gets the anime title and image. Null
    // data reaches setItems as an empty list.
    if (response.success) {
        response.data?.forEach {
            it.formatEpisodeReleaseDates()
        }
        adapter?.setItems((response.data ?: emptyList()).map {
            fillAnimeInfo(it)
            it
        })
    } else {
        // The response's own error code and message are not shown; every failure, including 499,
        // gets this fixed text.
        launchFragmentTask(0, this, "Something went wrong please try again later!")
    }
    // isLoading stays true for one second after the results are applied.
    delay(1000)
    isLoading = false
}

/**
 * The result of CoroutinesRoom.execute is cast to List<RenneZoModel> without a type check.
 */
@Suppress("UNCHECKED_CAST")
suspend fun SubscriberFragment.loadEpisodesCoroutine() {
        val episodeDao = App.getDatabase().renneZoDao()
        // The query has no bind parameters, hence an argument count of 0.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM episodeswall WHERE type = 2 ORDER BY videoReleaseDate DESC, videoId DESC",
            0
        )
        // The signal lets Room cancel the running query if the coroutine is cancelled.
        val signal = createCancellationSignal()
        // Runs outside a transaction; the cast relies on the callable returning a list of
        // RenneZoModel.
        val savedEpisodes = CoroutinesRoom.execute(
            episodeDao.database,
            false,
            signal,
            java.util.concurrent.Callable { Tables.readAll("episodeswall", episodeDao.database.query(query), RenneZoModel::class.java) }
        ) as List<RenneZoModel>
        // An empty cache leaves the adapter untouched.
        if (savedEpisodes.isNotEmpty()) {
            savedEpisodes.forEach { episode -> formatEpisodeReleaseDates(episode) }
            episodeAdapter?.setItems(savedEpisodes)
        }

        // A forced load is requested even when cached rows were just shown.
        loadEpisodes(forceLoad = true)
        updateViewState()
    }
