/*
 * Sends a like value for the current episode's video to the API and shows the returned counter on
 * the player screen. Request failures become a DataResponse error instead of being thrown.
 * Certificate-path failures get one retry with a reset client when App.isReadyAsync(true) holds.
 * Cancellation messages map to status 499, and anything else is recorded in Crashlytics and mapped
 * to 503. pendingPlayback is cleared afterwards, whether or not the call succeeded.
 */
package app.ui

import androidx.lifecycle.lifecycleScope
import app.network.ApiClient
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.BaseLoaderActivity
import com.calbetor.animapp.activities.VideoPlayerActivity
import com.calbetor.animapp.response.DataResponse
import com.calbetor.animapp.response.isSuccess
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch
import java.security.cert.CertPathValidatorException

class VideoLikeLoader(private val activity: VideoPlayerActivity, private val like: Int) {

    @Suppress("UNCHECKED_CAST", "TooGenericExceptionCaught", "TooGenericExceptionThrown")
    suspend fun run() {
        val response = try {
            ApiClient.getApi().onImpression(activity.episode!!.videoId, like)
        } catch (e: Exception) {
            LogDispatcher.clear()
            when {
                // Matching on the message text as well as the type also catches a certificate
                // error whose message carries that class name.
                e is CertPathValidatorException ||
                        "${e.message}".contains("java.security.cert.CertPathValidatorException") -> {
                    // Retry once with a fresh client when the network itself is reachable
                    if (App.isReadyAsync(true)) {
                        ApiClient.resetClient(false)
                        // runCatching turns a failed retry into the 503 fallback instead of
                        // letting it propagate.
                        runCatching {
                            ApiClient.getApi().onImpression(activity.episode!!.videoId, like)
                        }.getOrNull() ?: errorResponse(503, "Some thing went wrong please try again later!", e)
                    } else errorResponse(503, "Error connecting to server!", e)
                }
                "${e.message}".contains(" was cancelled", true) ||
                        "${e.message}".contains("Coroutine was cancelled", true) ||
                        "${e.message}".contains("was cancelled; job", true) -> errorResponse(
                    499, "",
                    e
                )
                else -> {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    errorResponse(503, "Some thing went wrong please try again later!", e)
                }
            }
        }

        if (response.isSuccess() && response.data != null) {
            activity.episode?.videoLikeCounter = response.data ?: 0
            // The save runs in the activity's lifecycle scope, so the label below is updated
            // without waiting for it.
            activity.lifecycleScope.launch(BaseLoaderActivity.ioDispatcher) {
                saveVideoRecordCoroutine(activity, response)
            }
            activity.binding.likeCounter.text = activity.episode?.videoLikeCounter.toString()
        }
        activity.pendingPlayback = false
    }

    @Suppress("UNCHECKED_CAST")
    private fun errorResponse(status: Int, message: String, e: Exception): DataResponse<Int> =
        (DataResponse::class.java.newInstance() as DataResponse<Int>).apply {
            this.errorCode = status
            this.msg = message
            exception = e
        }
}
