/*
 * Sends a debug log with the OS release and device model to the API and turns failures into a
 * BaseResponse instead of throwing. Certificate path errors trigger one client reset and retry,
 * cancellations map to code 499 without a crash report, and other failures are recorded to
 * Crashlytics and map to 503.
 */
package app.util

import android.os.Build
import app.network.ApiClient
import com.calbetor.animapp.App
import com.calbetor.animapp.response.BaseResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import java.security.cert.CertPathValidatorException

suspend fun fetchResponseLambda(
    id: Int, content: String
): BaseResponse {
    return try {
        ApiClient.getApi()
            .sendDebugLog(
                id,
                Build.VERSION.RELEASE,
                Build.MANUFACTURER + " " + Build.MODEL + ", AppVer: 92",
                content
            )
    } catch (e: Exception) {
        Timber.e(e)
        val message = e.message

        // Matches the certificate error by type or by its class name inside the message, which
        // also catches it when wrapped in another exception.
        if (e is CertPathValidatorException || message != null &&
            message.contains("java.security.cert.CertPathValidatorException")
        ) {
            // When the app helper is not ready, returns 503 without resetting the client or
            // retrying.
            if (!App.appHelper.isReadyAsync(true)) {
                return BaseResponse::class.java.newInstance().apply {
                    errorCode = 503
                    this.msg = "Error connecting to server!"
                    exception = e
                }
            }
            ApiClient.resetClient(false)
            // retry once after resetting the session; any failure falls back to an error response
            runCatching {
                ApiClient.getApi()
                    .sendDebugLog(
                        id,
                        Build.VERSION.RELEASE,
                        Build.MANUFACTURER + " " + Build.MODEL + ", AppVer: 92",
                        content
                    )
            }.getOrNull() ?: BaseResponse::class.java.newInstance().apply {
                errorCode = 503
                this.msg = "Some thing went wrong please try again later!"
                exception = e
            }
        } else if (message != null && (message.contains(
                " was cancelled",
                true
            ) || message.contains("Coroutine was cancelled", true) || message.contains(
                "was cancelled; job", true
            ))
        ) {
            // Reached when the message text signals cancellation; the response gets 499 and an
            // empty msg.
            BaseResponse::class.java.newInstance().apply {
                errorCode = 499
                this.msg = ""
                exception = e
            }
        } else {
            FirebaseCrashlytics.getInstance().recordException(e)
            BaseResponse::class.java.newInstance().apply {
                errorCode = 503
                this.msg = "Some thing went wrong please try again later!"
                exception = e
            }
        }
    }
}
