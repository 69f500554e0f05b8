/*
 * Posts a batch episode count to the API behind a progress overlay and turns every failure except
 * cancellation into a BaseResponse, so a single success or error branch reports the outcome.
 * Certificate-path failures get one retry after the app state is refreshed and the client is
 * reset. Messages that mention cancellation map to code 499, and anything else is recorded to
 * Crashlytics and maps to 503. ShowLayoutLoader runs at the end on both branches.
 */
package app.episodes

import app.network.ApiClient
import helper.setError
import app.util.launchFragmentTask
import com.calbetor.animapp.App
import com.calbetor.animapp.response.BaseResponse
import com.calbetor.animapp.response.isSuccess
import com.calbetor.animapp.response.showResponseError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.security.cert.CertPathValidatorException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Shows the progress overlay and posts epCount to the API. Any exception from the first call,
 * other than cancellation, becomes an error response, so the flow goes on to report the result
 * and hide the overlay.
 */
suspend fun addEpisodesCoroutine(activity: SeasonListFragment, epCount: Int) {
    val pf = activity.binding.main
    ProgressFragment.showProcessing(
        activity,
        pf,
        "Adding new episodes. Please wait.."
    )
    val res = try {
        ApiClient.getApi().addAnimeEpisodes(epCount)
    } catch (e: Exception) {
        // Rethrowing lets a cancelled scope stop here instead of being reported as a failed
        // request.
        if (e is CancellationException) throw e
        app.logging.LogDispatcher.clear()
        // An exception whose message names CertPathValidatorException is handled the same way as
        // the exception type itself.
        if (e is CertPathValidatorException || (e.message?.contains("java.security.cert.CertPathValidatorException") == true)) {
            // Certificate problem: refresh the app state and retry once
            if (App.appHelper.isReadyAsync(true)) {
                ApiClient.resetClient(false)
                // The elvis operator binds looser than the calls, so setError applies only to the
                // fresh instance used when the retry fails. A cancelled retry is rethrown before
                // that fallback.
                runCatching {
                    ApiClient.getApi().addAnimeEpisodes(epCount)
                }.onFailure { if (it is CancellationException) throw it }
                    .getOrNull() ?: BaseResponse::class.java.newInstance()
                    .setError(
                        503,
                        msg = "Some thing went wrong please try again later!",
                        throwable = e
                    )
            } else {
                BaseResponse::class.java.newInstance()
                    .setError(503, msg = "Error connecting to server!", throwable = e)
            }
        } else if (e.message?.contains(" was cancelled", ignoreCase = true) == true ||
            e.message?.contains("Coroutine was cancelled", ignoreCase = true) == true ||
            e.message?.contains("was cancelled; job", ignoreCase = true) == true
        )
            // Cancellation detected from the message gets code 499 with an empty message and is
            // not sent to Crashlytics.
            BaseResponse::class.java.newInstance()
                .setError(499, msg = "", throwable = e)
        else {
            FirebaseCrashlytics.getInstance().recordException(e)
            BaseResponse::class.java.newInstance()
                .setError(503, msg = "Some thing went wrong please try again later!", throwable = e)
        }
    }
    if (res.isSuccess()) {
        launchFragmentTask(parent = activity, data = "New episodes added!")
    } else {
        res.showResponseError()
    }
    activity.ShowLayoutLoader(activity.binding.main)
}
