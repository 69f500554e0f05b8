/*
 * Loads one page of anime requests into the activity's adapter, then hides the loading view.
 * fetchResponse turns every caught exception into an error DataResponse through errorResponse. The
 * one exception is a certificate-path failure, which gets a single retry after the API client is
 * reset, if the app helper reports ready. The class is also a suspend function of CoroutineScope,
 * so an instance can be passed where such a block is expected.
 */
package app.ui

import android.view.View
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.AnimeRequestActivity
import com.calbetor.animapp.response.DataResponse
import com.calbetor.animapp.response.showResponseError
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import app.network.ApiClient
import reporting.AppComponent
import crash.CrashReport
import helper.setError
import com.calbetor.animapp.model.AnimeRequestedModel
import kotlinx.coroutines.CoroutineScope
import java.security.cert.CertPathValidatorException

class AnimeListLoader(
    private val page: Int,
    private val activity: AnimeRequestActivity, @Suppress("UNUSED_PARAMETER") continuation: Any? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        val response = fetchResponse()
        if (response.success) {
            val data = response.data
            // Page 0 replaces the list and any later page appends, so page 2 adds to what pages 0
            // and 1 already loaded; null data becomes an empty list in both branches.
            if (page > 0) {
                activity.adapter?.appendItems(data ?: ArrayList())
            } else {
                activity.adapter?.setItems(data ?: ArrayList())
            }
        } else {
            response.showResponseError()
        }

        // Reached after both the success and error branches, so the loading view is hidden either
        // way.
        activity.binding.loadingView.visibility = View.GONE
    }

    private suspend fun fetchResponse(): DataResponse<List<AnimeRequestedModel>> {
        try {
            return ApiClient.getApi().getAnimeRequests(page)
        } catch (e: Exception) {
            // Only a certificate failure yields null and reaches the retry path below.
            return errorResponse(e) ?: run {
                // Without a ready app helper no retry is made and a 503 is returned.
                if (!App.appHelper.isReadyAsync(true)) {
                    return DataResponse<List<AnimeRequestedModel>>().setError(
                        503,
                        "Error connecting to server!",
                        e
                    )
                }

                ApiClient.resetClient(false)
                // Any failure of the single retry collapses to a 503 carrying the original
                // exception.
                return runCatching {
                    ApiClient.getApi().getAnimeRequests(page)
                }.getOrNull()
                    ?: DataResponse<List<AnimeRequestedModel>>().setError(
                        503,
                        "Some thing went wrong please try again later!",
                        e
                    )
            }
        }
    }

    // Returns null for certificate failures, which are retried once.
    private fun errorResponse(
        e: Exception
    ): DataResponse<List<AnimeRequestedModel>>? {
        LogDispatcher.warn()
        if (e is CertPathValidatorException || e.message?.contains("java.security.cert.CertPathValidatorException") == true) {
            return null
        }
        // Cancellation messages map to code 499 with an empty message and skip crash reporting.
        if (e.message?.contains(" was cancelled", ignoreCase = true) == true || e.message?.contains("Coroutine was cancelled", ignoreCase = true) == true || e.message?.contains(
                "was cancelled; job", ignoreCase = true
            ) == true
        ) {
            return DataResponse<List<AnimeRequestedModel>>().setError(499, "", e)
        }
        // Every other exception is reported with the current time and thread before a generic 503
        // is returned.
        val report = CrashReport(
            AppComponent.getInstance().crashReporter,
            System.currentTimeMillis(), e,
            Thread.currentThread()
        )
        report.call()
        return DataResponse<List<AnimeRequestedModel>>()
            .setError(503, "Some thing went wrong please try again later!", e)
    }
}
