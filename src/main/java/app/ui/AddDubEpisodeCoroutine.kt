/*
 * Adds a dub to one episode through the API behind a loader, reloads the episodes, then shows a
 * toast or the response error. recoverAddDub turns a thrown exception into an error BaseResponse.
 * Certificate-path failures get one retry once the app is ready and the client is reset.
 * Cancellations map to 499, and other failures are recorded to Crashlytics and map to 503.
 */
package app.ui

import app.network.ApiClient
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import helper.setError
import app.util.showToastMessage
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.EpisodeListActivity
import com.calbetor.animapp.model.EpisodeModel
import com.calbetor.animapp.response.BaseResponse
import com.calbetor.animapp.response.isSuccess
import com.calbetor.animapp.response.showResponseError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.security.cert.CertPathValidatorException

internal suspend fun addDubEpisodeCoroutine(
    owner: EpisodeListActivity,
    data: EpisodeModel,
) {
    val main = owner.binding.main
    owner.showLoader(main, "Updating Dub Episode!")
    val response = try {
        ApiClient.getApi().addDub(data.videoId)
    } catch (e: Exception) {
        // A thrown call yields a substitute response instead of propagating, so the reload and the
        // loader hiding below still run.
        recoverAddDub(data, e)
    }
    // Episodes reload before the outcome is checked, whether or not the dub was added.
    owner.loadEpisodes()
    if (response.isSuccess()) {
        showToastMessage(owner, 0, "Episode dub added!")
    } else {
        response.showResponseError()
    }
    owner.hideLoader(owner.binding.main)
}

private suspend fun recoverAddDub(data: EpisodeModel, e: Exception): BaseResponse {
    LogDispatcher.clear()
    if (e !is CertPathValidatorException &&
        e.message?.contains("java.security.cert.CertPathValidatorException") != true
    ) {
        // Cancellation is recognised only by message text; for example "Coroutine was cancelled"
        // skips Crashlytics and returns code 499 with an empty message.
        if (e.message?.contains(" was cancelled", true) != true &&
            e.message?.contains("Coroutine was cancelled", true) != true &&
            e.message?.contains("was cancelled; job", true) != true
        ) {
            FirebaseCrashlytics.getInstance().recordException(e)
            return BaseResponse::class.java.newInstance().apply {
                setError(503, "Some thing went wrong please try again later!", e)
            }
        }
        // cancelled request
        return BaseResponse::class.java.newInstance().apply {
            setError(499, "", e)
        }
    }
    // certificate failure: retry once the app is ready again
    if (App.isReadyAsync(true)) {
        //success ,try again
        ApiClient.resetClient(false)
        // If the retry throws, the 503 response carries the original exception e, not the retry's.
        return runCatching {
            ApiClient.getApi().addDub(data.videoId)
        }.getOrNull() ?: BaseResponse::class.java.newInstance().apply {
            setError(503, "Some thing went wrong please try again later!", e)
        }
    } else {
        return BaseResponse::class.java.newInstance().apply {
            setError(503, "Error connecting to server!", e)
        }
    }
}
