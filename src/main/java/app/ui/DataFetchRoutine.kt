/*
 * Fetches the video detail for one id and turns every thrown exception into an error response
 * instead of letting it escape. The request is sent once. On failure, a cancellation returns a
 * quiet 499. A certificate-path failure leads to a readiness check, a client reset and one retry.
 * Any other error is recorded to Crashlytics and returns 503.
 */
package app.ui

import app.logging.LogDispatcher
import app.logging.TreeRegistry
import com.calbetor.animapp.App
import com.calbetor.animapp.response.DataResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics
import helper.applyError
import app.network.ApiClient
import java.security.cert.CertPathValidatorException

internal object DataFetchRoutine {
    suspend fun run(dataId: Int): DataResponse<*> {
        var res: DataResponse<*>? = null
        var e: Exception? = null
        try {
            // The hide_last_comment preference defaults to false, so 0 is sent unless it was set,
            // and it is read again before the retry. CancellationException is an Exception, so
            // cancellation also lands in the catch.
            res = ApiClient.getApi().getVideoDetail(
                dataId, if (App.prefs().prefs.getBoolean(
                    "hide_last_comment", false
                )) 1 else 0
            )
        } catch (ex: Exception) {
            e = ex
        }

        if (e == null) {
            return res!!
        } else {
            LogDispatcher.warn()
            // Certificate failures are matched by type or by message text, so a wrapper whose
            // message names that class also takes the retry branch.
            if (e !is CertPathValidatorException &&
                e.message?.contains("java.security.cert.CertPathValidatorException") != true
            ) {
                // Cancelled requests are not reported
                if (e.message?.contains(" was cancelled", true) == true ||
                    e.message?.contains("Coroutine was cancelled", true) == true ||
                    e.message?.contains("was cancelled; job", true) == true
                ) {
                    // The match ignores case, so a message such as "StandaloneCoroutine was
                    // cancelled" returns 499 with empty text and skips Crashlytics.
                    return DataResponse::class.java.newInstance().apply {
                        applyError(499, "", e)
                    }
                }
                FirebaseCrashlytics.getInstance().recordException(e)
                return DataResponse::class.java.newInstance().apply {
                    applyError(
                        503,
                        "Some thing went wrong please try again later!",
                        e
                    )
                }
            } else {
                if (!App.isReadyAsync(true)) {
                    return DataResponse::class.java.newInstance()
                        .apply { applyError(503, "Error connecting to server!", e) }
                }
                ApiClient.resetClient(false)

                // A failed retry is swallowed by runCatching, and the 503 carries the first
                // exception e, not the retry's.
                return runCatching {
                    ApiClient.getApi().getVideoDetail(
                        dataId,
                        if (App.prefs().prefs.getBoolean(
                            "hide_last_comment",
                            false
                        )) 1 else 0
                    )
                }.getOrNull() ?: DataResponse::class.java.newInstance().apply {
                    applyError(
                        503,
                        "Some thing went wrong please try again later!",
                        e
                    )
                }
            }
        }
    }
}
