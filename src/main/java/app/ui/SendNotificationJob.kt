/*
 * Sends a notification request for one episode's video while a loader is shown, then reports the
 * result as a toast or through the response's error display. API failures become BaseResponse
 * errors instead of being thrown. A certificate-path failure gets a readiness check and then one
 * client reset and retry. A cancellation message maps to code 499, and anything else is recorded
 * to Crashlytics and maps to 503.
 */
package app.ui

import app.util.showToastMessage
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.BaseLoaderActivity
import com.calbetor.animapp.activities.EpisodeListActivity
import com.calbetor.animapp.model.EpisodeModel
import com.calbetor.animapp.response.BaseResponse
import com.calbetor.animapp.response.isSuccess
import com.calbetor.animapp.response.showResponseError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import helper.ResponseHelper
import app.network.ApiClient
import java.security.cert.CertPathValidatorException

class SendNotificationJob(
    private val activity: EpisodeListActivity,
    private val episode: EpisodeModel,
    private val isDub: Long
) {

    suspend fun run() {
        BaseLoaderActivity.showLoaderWithDefaults(
            activity,
            activity.binding.main,
            "Sending Notification Please wait!",
            null,
            12
        )

        val response = sendNotification()

        if (response.isSuccess()) {
            showToastMessage(activity, 0, "Notification sent!")
        } else {
            response.showResponseError()
        }

        // Runs on both the success and the error path, after the result has been reported.
        activity.showLayoutLoader(activity.binding.main)
    }

    // ── sendNotification ────────────────────────────────────────────────────

    private suspend fun sendNotification(): BaseResponse {
        val videoId = episode.videoId
        // Any nonzero isDub, for example 1 or 2, selects "dub", and only 0 gives "sub".
        val isDubStr = if (isDub != 0L) "dub" else "sub"

        return try {
            ApiClient.getApi().sendNotification(videoId = videoId, type = isDubStr)
        } catch (e: Exception) {
            handleError(e)
        }
    }

    // ── handleError ─────────────────────────────────────────────────────────

    private suspend fun handleError(error: Exception): BaseResponse {
        app.logging.LogDispatcher.clear()

        // A certificate failure may arrive wrapped, so the message text is also checked for the
        // exception's class name.
        val isCertError = error is CertPathValidatorException ||
                (error.message?.contains("java.security.cert.CertPathValidatorException") == true)

        if (!isCertError) {
            // Cancellation is recognised only from message text, and these errors are not sent to
            // Crashlytics.
            val isCancelled = error.message?.contains(" was cancelled", ignoreCase = true) == true ||
                    error.message?.contains("Coroutine was cancelled", ignoreCase = true) == true ||
                    error.message?.contains("was cancelled; job", ignoreCase = true) == true

            if (isCancelled) {
                // Code 499 with an empty message keeps this case apart from the 503 failures.
                return BaseResponse().also { ResponseHelper.setError(it, 499, "", error) }
            }

            FirebaseCrashlytics.getInstance().recordException(error)
            return BaseResponse().apply {
                ResponseHelper.setError(this, 503, "Some thing went wrong please try again later!", error)
            }
        }

        // Only certificate errors reach this point, and isReadyAsync(true) decides whether the
        // single retry happens.
        if (!App.appHelper.isReadyAsync(true)) {
            // No network → generic server error response
            return BaseResponse().apply {
                ResponseHelper.setError(this, 503, "Error connecting to server!", error)
            }
        }

        // Has network → reset the client and retry once
        ApiClient.resetClient(false)
        // A failed retry is turned into null, so the original error is the one reported below.
        val retryResponse = runCatching {
            ApiClient.getApi().sendNotification(
                videoId = episode.videoId,
                type = if (isDub == 0L) "sub" else "dub"
            )
        }.getOrNull()

        if (retryResponse != null) return retryResponse

        // Retry also failed
        return BaseResponse().apply {
            ResponseHelper.setError(this, 503, "Some thing went wrong please try again later!", error)
        }
    }
}
