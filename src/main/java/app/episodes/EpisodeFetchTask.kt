/*
 * Loads one page of episodes for an anime into the fragment's adapter, replacing the list on
 * refresh or appending to it otherwise. The fragment's lastVideoId and the adapter's item count
 * act as the paging cursor, a loading item is shown while the request runs, and request exceptions
 * come back as error responses rather than being thrown.
 */
package app.episodes

import com.calbetor.animapp.App
import com.calbetor.animapp.response.EpisodesResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.util.formatEpisodeReleaseDates
import app.network.ApiClient
import java.security.cert.CertPathValidatorException

class EpisodeFetchTask(private val refresh: Boolean, private val host: EpisodeListFragment) {
    suspend operator fun invoke() = host.fetchEpisodes(refresh)
}

suspend fun EpisodeListFragment.fetchEpisodes(refresh: Boolean) {
    if (refresh) {
        // Resetting the cursor makes the request start again from the top of the list.
        lastVideoId = 0
        adapter?.clear()
    }
    adapter?.addLoadingItem()
    // This must run after the clear, because the request offset is adapter.itemCount without this
    // loading item, which is 0 on refresh.
    val response = requestEpisodes()
    adapter?.removeLoadingItem()
    if (response.success) {
        // An empty page marks the end of paging.
        lastPageReached = response.episodeModels.isEmpty()
        val firstEpisode = response.episodeModels.firstOrNull()
        if (firstEpisode != null)
            // The first returned episode's id becomes the cursor sent with the next request.
            lastVideoId = firstEpisode.videoId
        for (episode in response.episodeModels)
            formatEpisodeReleaseDates(episode)
        if (refresh)
            adapter?.setItems(response.episodeModels.map {
                fillAnimeInfo(it)
                it
            })
        else
            adapter?.appendItems(response.episodeModels.map {
                fillAnimeInfo(it)
                it
            })
    }
    // Reset even when the request failed, so a later load can start.
    isLoading = false
}

private suspend fun EpisodeListFragment.requestEpisodes(): EpisodesResponse {
    try {
        // The loading item is already in the adapter, so itemCount minus one counts only real
        // episodes: 20 episodes plus the loader gives offset 20.
        return ApiClient.getApi().getAnimeVideos(animeId, lastVideoId, adapter?.itemCount?.minus(1) ?: 0, sortOrder)
    } catch (e: Exception) {
        app.logging.LogDispatcher.clear()
        val msg = e.message ?: ""
        if (e !is CertPathValidatorException && !msg.contains("java.security.cert.CertPathValidatorException")) {
            // Cancelled requests get code 499 with an empty message and are not sent to
            // Crashlytics.
            if (msg.contains(" was cancelled", ignoreCase = true)
                || msg.contains("Coroutine was cancelled", ignoreCase = true)
                || msg.contains("was cancelled; job", ignoreCase = true)) {
                return com.calbetor.animapp.response.EpisodesResponse()
                    .also {
                        helper.ResponseHelper.setError(it, 499, "", e)
                    }
            }
            FirebaseCrashlytics.getInstance().recordException(e)
            return com.calbetor.animapp.response.EpisodesResponse()
                .also {
                    helper.ResponseHelper.setError(it, 503, "Some thing went wrong please try again later!", e)
                }
        }
        // Only certificate failures reach here; if the app helper is not ready, the user sees a
        // connection error instead of the generic one.
        if (!App.appHelper.isReadyAsync(true))
            return com.calbetor.animapp.response.EpisodesResponse()
                .also {
                    helper.ResponseHelper.setError(it, 503, "Error connecting to server!", e)
                }
        // Certificate problem: report it as a failed request
        return com.calbetor.animapp.response.EpisodesResponse()
            .also {
                helper.ResponseHelper.setError(it, 503, "Some thing went wrong please try again later!", e)
            }
    }
}
