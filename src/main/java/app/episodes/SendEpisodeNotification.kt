/*
 * Sends a sub or dub notification for one episode's video through the API while a processing
 * overlay covers the fragment. Any exception from the call becomes a BaseResponse carrying an
 * error. Certificate-path failures lead to a client reset and one retry when the app reports
 * ready, cancellations map to 499, and all other failures are recorded to Crashlytics and map to
 * 503. The resulting response, real or built, then drives either a success message or the shared
 * error display, and the loader call comes last.
 */
package app.episodes

import com.calbetor.animapp.App
import com.calbetor.animapp.model.EpisodeModel
import com.calbetor.animapp.response.BaseResponse
import com.calbetor.animapp.response.isSuccess
import com.calbetor.animapp.response.showResponseError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import helper.ResponseHelper
import java.security.cert.CertPathValidatorException
import app.network.ApiClient
import app.util.UiExtensionsKt

class SendEpisodeNotification(
    val fragment: SeasonListFragment,
    val episodeModel: EpisodeModel,
    val dub: Int
) {
    suspend operator fun invoke() {
        val loadingIndicator = fragment.binding
        ProgressFragment.showProcessing(
            fragment,
            loadingIndicator.main,
            "Sending Notification. Please wait.."
        )
        var server: BaseResponse
        // A dub of 0 sends "sub"; any other value, such as 1, sends "dub".
        val vType = if (dub == 0)
            "sub"
        else
            "dub"
        try {
            server = ApiClient.getApi().sendNotification(
                episodeModel.videoId,
                vType
            )
        } catch (e : Exception) {
            // Runs first on every failure path, before the exception is classified.
            app.logging.LogDispatcher.clear()
            val message: String? = e.message
            // Matches a direct CertPathValidatorException and also one wrapped so that only its
            // message carries the class name.
            if (e is CertPathValidatorException ||
                (message != null && message.contains("java.security.cert.CertPathValidatorException", false))
            ) {
                // When isReadyAsync(true) reports false, no retry is attempted and the response
                // gets status 503.
                val isReady = App.isReadyAsync(true)
                if (!isReady) {
                    server = BaseResponse::class.java.newInstance()
                    ResponseHelper.setError(server, 503, "Error connecting to server!", e)
                } else {
                    server = retryNotification(vType, e)
                }
            } else if ((message != null && message.contains(" was cancelled", true)) ||
                (message != null && message.contains("Coroutine was cancelled", true)) ||
                (message != null && message.contains("was cancelled; job", true))
            ) {
                // Cancellation is detected by case-insensitive message text; it gets status 499
                // with an empty message and is not sent to Crashlytics.
                server = BaseResponse::class.java.newInstance()
                ResponseHelper.setError(server, 499, "", e)
            } else {
                FirebaseCrashlytics.getInstance().recordException(e)
                server = BaseResponse::class.java.newInstance()
                ResponseHelper.setError(server, 503, "Some thing went wrong please try again later!", e)
            }
        }
        // Here the response is either the server's or one filled in by ResponseHelper.setError.
        val response = server

        if (response.isSuccess()) {
            UiExtensionsKt.launchFragmentTask(0, fragment, "Notification sent!")
        } else {
            response.showResponseError()
        }
        // Runs after both success and failure.
        fragment.ShowLayoutLoader(fragment.binding.main)
    }

    // Rebuilds the API client after an SSL failure and sends once more
    private suspend fun retryNotification(vType : String, error: Exception) : BaseResponse {
        // The retry is wrapped in runCatching, so any failure becomes a 503 that carries the
        // original SSL exception rather than the retry's own.
        ApiClient.resetClient(false)
        return runCatching {
            ApiClient.getApi().sendNotification(
                episodeModel.videoId,
                vType
            )
        }.getOrNull() ?: BaseResponse::class.java.newInstance().also {
            ResponseHelper.setError(it, 503, "Some thing went wrong please try again later!", error)
        }
    }
}
