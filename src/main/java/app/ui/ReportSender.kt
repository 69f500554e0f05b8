/*
 * Sends a video error report and turns every failure into a BaseResponse instead of throwing. A
 * certificate error gets one retry after the API client is rebuilt, if the app reports ready.
 * Cancellation messages become 499 without being recorded. Other errors are sent to Crashlytics as
 * 503. Afterwards sendReport shows the success toast and calls the activity's layout loader if the
 * activity is still alive.
 */
package app.ui

import android.widget.Toast
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.VideoPlayerActivity
import com.calbetor.animapp.response.BaseResponse
import com.calbetor.animapp.response.isSuccess
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.network.ApiClient
import helper.ResponseHelper
import java.security.cert.CertPathValidatorException

suspend fun sendReport(activity: VideoPlayerActivity) {

    val response = fetchReportResponse(activity)

    // Only success shows a toast; error responses end silently here.
    if (response.isSuccess()) {
        Toast.makeText(activity, "Report successfully sent!", Toast.LENGTH_SHORT).show()
    }

    // Guards against touching views of an activity destroyed while the request was suspended.
    if (!activity.isDestroyed && !activity.isFinishing) {
        activity.showLayoutLoader(activity.binding.main)
    }
}

private suspend fun fetchReportResponse(activity: VideoPlayerActivity): BaseResponse {
    return try {
        reportVideo(activity)
    } catch (t: Exception) {
        LogDispatcher.warn()
        // Returns the handler's response rather than rethrowing.
        handleReportFailure(activity, t)
    }
}

private suspend fun reportVideo(activity: VideoPlayerActivity): BaseResponse {
    // Throws if the activity has no episode, and that exception goes through the same failure
    // handling.
    return ApiClient.getApi().reportVideoError(
        activity.episode!!.videoId, activity.selectedReportReason
    )
}

private suspend fun handleReportFailure(activity: VideoPlayerActivity, e: Exception): BaseResponse {

    val msg = e.message

    // Matches either the exception type itself or a message naming it, such as a wrapping
    // exception.
    val isCertError =
        (e is CertPathValidatorException || msg?.contains("java.security.cert.CertPathValidatorException") == true)

    if (isCertError) {

        // If the app is not ready, it returns 503 without retrying.
        if (!App.appHelper.isReadyAsync(true)) {
            return newErrorResponse(
                503, "Error connecting to server!", e
            )
        }

        // Rebuild the connection before trying the request once more
        ApiClient.resetClient(false)

        // The retry is made once only.
        return retryReport(activity, e)
    }

    return handleUnhandledFailure(e)
}

private suspend fun retryReport(activity: VideoPlayerActivity, e: Exception): BaseResponse {
    // runCatching swallows any retry failure, and the 503 carries the first exception e, not the
    // retry's.
    return runCatching {
        reportVideo(activity)
    }.getOrNull()
        ?: newErrorResponse(
            503, "Some thing went wrong please try again later!", e
        )
}

private fun handleUnhandledFailure(e: Exception): BaseResponse {
    val msg = e.message

    // Matching is case-insensitive on the message; a null message falls through to the generic 503
    // branch.
    return when {

        // Cancelled requests are answered with 499 and not reported
        msg?.contains(" was cancelled", ignoreCase = true) == true -> {
            newErrorResponse(499, "", e)
        }

        msg?.contains("Coroutine was cancelled", ignoreCase = true) == true -> {
            newErrorResponse(499, "", e)
        }

        msg?.contains("was cancelled; job", ignoreCase = true) == true -> {
            newErrorResponse(499, "", e)
        }

        else -> {

            FirebaseCrashlytics.getInstance().recordException(e)

            // Needs BaseResponse to have an accessible no-argument constructor, otherwise
            // newInstance throws out of this handler.
            val response = BaseResponse::class.java.newInstance()

            ResponseHelper.setError(response,
                503, "Some thing went wrong please try again later!", e
            )

            response
        }
    }
}

private fun newErrorResponse(code: Int, message: String, e: Exception): BaseResponse {
    val response = BaseResponse::class.java.newInstance()
    ResponseHelper.setError(response, code, message, e)
    return response
}
