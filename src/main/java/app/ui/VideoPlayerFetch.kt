/*
 * Reports a video view for the activity's current episode to the API and records in
 * activity.isLoadingLink whether it succeeded. Failures are handled as in the profile name update:
 * certificate errors retry once after a client reset when App.isReadyAsync(true) passes,
 * cancellations become 499 without a crash report, and other exceptions are crash-reported and
 * become 503.
 */
package app.ui

import crash.CrashReport
import reporting.AppComponent
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import app.network.ApiClient
import helper.ResponseHelper
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.VideoPlayerActivity
import com.calbetor.animapp.response.BaseResponse
import com.calbetor.animapp.response.isSuccess
import java.security.cert.CertPathValidatorException

class VideoPlayerFetch(private val activity: VideoPlayerActivity) {

    suspend fun fetch() {
        var response: BaseResponse
        try {
            response = requestVideo()
        } catch (e: Exception) {
            LogDispatcher.warn()
            val message = e.message
            // Wrapped certificate errors are caught by the class name appearing in the message.
            if (e !is CertPathValidatorException &&
                (message == null || !message.contains("java.security.cert.CertPathValidatorException"))
            ) {
                // For example, "Coroutine was cancelled" matches and leads to the 499 branch; a
                // null message is treated as a real failure and reported.
                if (message == null || (!message.contains(" was cancelled", ignoreCase = true) &&
                            !message.contains("Coroutine was cancelled", ignoreCase = true) &&
                            !message.contains("was cancelled; job", ignoreCase = true))
                ) {
                    val reporter = AppComponent.get().getCrashReporter()
                    val report = CrashReport(reporter, System.currentTimeMillis(), e, Thread.currentThread())
                    val executorService = reporter.getExecutor()
                    response = ResponseHelper.submitAndCreate(
                        executorService,
                        12,
                        executorService,
                        report,
                        BaseResponse::class.java
                    )
                    ResponseHelper.setError(
                        response,
                        503,
                        "Some thing went wrong please try again later!",
                        e
                    )
                } else {
                    response = BaseResponse::class.java.newInstance()
                    ResponseHelper.setError(response, 499, "", e)
                }
            } else if (App.isReadyAsync(true)) {
                // Certificate failure: retry once after the connection check passes
                ApiClient.resetClient(false)
                // Only one retry: a second failure is turned into a 503 response instead of being
                // rethrown.
                response = try {
                    requestVideo()
                } catch (e2: Throwable) {
                    BaseResponse::class.java.newInstance().also {
                        ResponseHelper.setError(
                            it,
                            503,
                            "Some thing went wrong please try again later!",
                            e
                        )
                    }
                }
            } else {
                response = BaseResponse::class.java.newInstance()
                ResponseHelper.setError(response, 503, "Error connecting to server!", e)
            }
        }
        // Written on every path, error responses included, once the catch has produced a response.
        activity.isLoadingLink = response.isSuccess()
    }

    private suspend fun requestVideo(): BaseResponse {
        // episode!! throws a message-less NullPointerException when no episode is set; it is
        // caught in fetch and, having a null message, goes to the crash-report branch.
        return ApiClient.getApi().onVideoView(activity.episode!!.videoId)
    }
}
