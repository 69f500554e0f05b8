/*
 * Fetches the user's watch history and, once the profile's watch-time fragment is started and
 * still attached, fills its list and swaps the progress bar for the content. fetchEpisodes turns
 * every exception into a response object, so load only branches on the response's success flag.
 * After each suspension, load re-checks that the activity or fragment can still be used before
 * touching views.
 */
package app.ui

import android.view.View
import androidx.lifecycle.withStarted
import app.util.formatRelativeDate
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.ProfileActivity
import com.calbetor.animapp.response.EpisodesResponse
import com.calbetor.animapp.response.showResponseError
import crash.CrashReporter
import java.security.cert.CertPathValidatorException
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import app.network.ApiClient
import helper.ResponseHelper

/**
 * Loads the user's watched episodes into [ProfileActivity]'s fragment, handling
 * the cancellation-vs-error paths so a cancellation isn't reported as a
 * server failure.
 */
internal class ProfileEpisodesLoader(private val activity: ProfileActivity) {
    suspend fun load() {
        val response = fetchEpisodes()
        // The fetch suspends, so the activity may have started finishing meanwhile.
        if (activity.isFinishing) return
        if (!response.success) {
            response.showResponseError()
            return
        }
        // The fragment must exist at this point; a null watchTimeFragment throws here.
        val fragment = activity.watchTimeFragment!!
        // The history can come back before the pager has added its tab; it waits for the tab.
        fragment.lifecycle.withStarted { }
        if (!fragment.isAdded) return
        activity.fragmentList = response.episodeModels
        // This checks the activity's current fragment, which may differ from the one captured
        // above.
        if (activity.watchTimeFragment?.isAdded != true) return
        val data = response.episodeModels
        val binding = fragment.binding
        binding?.headerView?.visibility = View.GONE
        binding?.recyclerView?.visibility = View.VISIBLE
        data.forEach { episode ->
            episode.watchHistoryTimeStr = episode.watchHistoryTime?.let { formatRelativeDate(it) }
        }
        fragment.adapter?.setItems(data)
        binding?.progressBar?.visibility = View.GONE
        binding?.containerLayout?.visibility = View.VISIBLE
    }

    /**
     * Certificate errors retry once with the certificate check turned off, cancellations
     * are answered with status 499 and any other error is reported as a crash.
     */
    private suspend fun fetchEpisodes(): EpisodesResponse {
        return try {
            ApiClient.getApi().getHistory()
        } catch (e: Exception) {
            // Runs on every exception, whichever branch follows.
            LogDispatcher.clear()
            // Matches either the exception itself or a wrapper whose message names it.
            if (e is CertPathValidatorException
                || e.message?.contains("java.security.cert.CertPathValidatorException") == true
            ) {
                if (App.isReadyAsync(true)) {
                    ApiClient.resetClient(false)
                    // Retries once after resetting the client; if the retry throws, the result is
                    // a 503 response.
                    runCatching { ApiClient.getApi().getHistory() }.getOrNull()
                        ?: ResponseHelper.newResponseByClass<EpisodesResponse>(
                            503,
                            messageString = "Some thing went wrong please try again later!", error = e
                        )
                } else {
                    ResponseHelper.newResponseByClass<EpisodesResponse>(
                        503,
                        messageString = "Error connecting to server!",
                        error = e
                    )
                }
            } else {
                val exceptionMessage = e.message.orEmpty()
                // For example, the message "StandaloneCoroutine was cancelled" contains " was
                // cancelled", so it yields a 499 with an empty message and no crash report.
                val isCancellation = exceptionMessage.contains(" was cancelled", ignoreCase = true)
                        || exceptionMessage.contains("Coroutine was cancelled", ignoreCase = true)
                        || exceptionMessage.contains("was cancelled; job", ignoreCase = true)
                if (isCancellation) {
                    ResponseHelper.newResponseByClass<EpisodesResponse>(499, messageString = "", error = e)
                } else {
                    CrashReporter.getInstance().recordException(e)
                    ResponseHelper.newResponseByClass<EpisodesResponse>(
                        503,
                        messageString = "Some thing went wrong please try again later!", error = e
                    )
                }
            }
        }
    }
}
