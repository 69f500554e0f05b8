/*
 * Loads the home fragment's episodes wall and feeds it to the adapter, retrying the fetch once
 * after two seconds when the first response carries an exception. fetchEpisodesWall catches every
 * Exception and returns an error response instead, with code 499 for cancelled calls and 503
 * otherwise. A successful result is either appended for paging or replaces the list on refresh.
 * The fragment's page, loading, adapter and scrollListener state is read and updated here, and the
 * swipe spinner and loading flag are cleared on every path.
 */
package app.rennezo

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.network.ApiClient
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.BaseLoaderActivity
import com.calbetor.animapp.model.RenneZoModel
import com.calbetor.animapp.response.EpisodesWallResponse
import com.calbetor.animapp.response.showResponseError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import helper.ResponseHelper
import java.security.cert.CertPathValidatorException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.logging.LogDispatcher
import app.util.UiExtensionsKt

suspend fun HomeFragment.loadEpisodesWall(
    refresh: Boolean,
) {
    // The fragment's current page is sent as the request offset, so page must be updated after
    // each successful load.
    var response: EpisodesWallResponse = fetchEpisodesWall(fragment = this)
    if (response.exception != null) {
        delay(2000) //wait 2 sec and again call api
        // Only one retry is made, and its response is used whatever it holds.
        response = fetchEpisodesWall(fragment = this)
    }
    if(response.success){
        LogDispatcher.debug()
        if(!response.success){
            if (loading) {
                adapter?.removeLoadingItem()
            }
            response.showResponseError()
            if (!refresh || detached) {
                scrollListener?.apply {
                    page = 0
                    previousTotal = 0
                    loading = true
                }
            }
        } else {
            val result: List<RenneZoModel> = response.episodeModelList

            result.size
            LogDispatcher.debug()
            // When paging, page grows by the number of items received: page 20 with 20 results
            // becomes 40.
            if (!refresh) {
                result.forEach(UiExtensionsKt::formatEpisodeReleaseDates)
                adapter?.removeLoadingItem()
                page += result.size
                adapter?.appendItems(result)
            } else {
                // On refresh, the scroll listener counters are reset so endless scrolling restarts
                // from the top, and old items are cleared before setItems.
                page = result.size
                scrollListener?.apply {
                    page = 0
                    previousTotal = 0
                    loading = true
                }
                if (adapter!!.itemCount > 0) adapter!!.clear()
                // Launched on the process lifecycle scope with the IO dispatcher, so the update is
                // not bound to the fragment's lifecycle.
                ProcessLifecycleOwner.get().lifecycleScope.launch(
                    BaseLoaderActivity.ioDispatcher
                ) {
                    EpisodeTypeUpdater(this@loadEpisodesWall, result).update()
                }
                result.forEach(UiExtensionsKt::formatEpisodeReleaseDates)
                adapter?.setItems(result)
            }
        }
    }else{
        if (loading) {
            adapter?.removeLoadingItem()
        }
        // Code 499 marks a cancelled request, which gets no network error message.
        if (response.errorCode != 499) {

            UiExtensionsKt.launchFragmentTask(
                0,
                this,
                App.instance.getString(R.string.network_error)
            )
        }
        // The scroll listener is reset when a page load fails or the fragment is detached.
        if (!refresh || detached) {
            scrollListener?.apply {
                page = 0
                previousTotal = 0
                loading = true
            }
        }

    }
    binding?.swipeLayout?.isRefreshing = false
    loading = false
}

private suspend fun fetchEpisodesWall(fragment: HomeFragment): EpisodesWallResponse {
    try {
        val api = ApiClient.getApi()
        val page = fragment.page
        // The dub flag is sent as 1 or 0.
        val dub = if (fragment.dub) 1 else 0
        val response = api.getRecentVideos(page, dub)
        return response
    } catch (e: Exception) {
        LogDispatcher.clear()
        val message = e.message
        // Certificate failures are matched by type or by the exception text.
        if (e is CertPathValidatorException ||
            message?.contains("java.security.cert.CertPathValidatorException", ignoreCase = false) == true
           ) {
            // The message depends on App.isReadyAsync(true); both cases use code 503.
            if (!App.isReadyAsync(true)) {
                val response = EpisodesWallResponse::class.java.newInstance()
                ResponseHelper.setError(response, 503, "Error connecting to server!", e)
                return response
            }
            val response = EpisodesWallResponse::class.java.newInstance()
            ResponseHelper.setError(response, 503, "Some thing went wrong please try again later!", e)
            return response
        }
        // Cancelled requests are reported with code 499 and no message
        if (message?.contains(" was cancelled", ignoreCase = true) == true ||
            message?.contains("Coroutine was cancelled", ignoreCase = true) == true ||
            message?.contains("was cancelled; job", ignoreCase = true) == true
        ) {
            val response = EpisodesWallResponse::class.java.newInstance()
            ResponseHelper.setError(response, 499, "", e)
            return response
        }
        // Only errors that are neither certificate nor cancellation errors are recorded to
        // Crashlytics.
        FirebaseCrashlytics.getInstance().recordException(e)
        val response = EpisodesWallResponse::class.java.newInstance()
        ResponseHelper.setError(response, 503, "Some thing went wrong please try again later!", e)
        return response
    }
}
