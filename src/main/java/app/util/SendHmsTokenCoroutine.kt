/*
 * Registers an HMS push token with the server through ApiClient and stores a flag in the app
 * preferences only when the reply reports success. Any exception is turned into a BaseResponse
 * with an error status: 499 for cancellation messages and 503 otherwise. Certificate-path
 * failures, found by exception type or message text, are retried once on a reset client when the
 * app helper reports ready.
 */
package app.util

import app.network.ApiClient
import helper.ResponseHelper
import com.calbetor.animapp.App
import com.calbetor.animapp.response.BaseResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import java.security.cert.CertPathValidatorException

suspend fun sendHmsToken(token: String) {

    val response: BaseResponse =
        try {
            ApiClient.getApi().setHmsToken(token)
        } catch (error: Exception) {
            Timber.e(error)
            // A certificate error can arrive wrapped, so the message is also searched for that
            // exception's class name, and both checks must fail to reach the ordinary handling.
            if (error !is CertPathValidatorException &&
                error.message?.contains("java.security.cert.CertPathValidatorException") != true
            ) {
                when {
                    // Cancellation is matched by case-insensitive message text and gives status
                    // 499 with an empty message, without a Crashlytics report.
                    error.message?.contains(" was cancelled", true) == true -> {
                        BaseResponse().apply {
                            ResponseHelper.setError(this, 499, "", error)
                        }
                    }
                    error.message?.contains("Coroutine was cancelled", true) == true -> {
                        BaseResponse().apply {
                            ResponseHelper.setError(this, 499, "", error)
                        }
                    }
                    error.message?.contains("was cancelled; job", true) == true -> {
                        BaseResponse().apply {
                            ResponseHelper.setError(this, 499, "", error)
                        }
                    }
                    else -> {
                        // Only errors that are neither cancellations nor certificate failures are
                        // sent to Crashlytics before becoming a 503.
                        FirebaseCrashlytics.getInstance().recordException(
                            error
                        )
                        BaseResponse().apply {
                            ResponseHelper.setError(
                                this,
                                503,
                                "Some thing went wrong please try again later!",
                                error
                            )
                        }
                    }
                }
            } else {
                // Certificate problem: retry once if the app is ready
                if (!App.appHelper.isReadyAsync(true)) {
                    BaseResponse().apply {
                        ResponseHelper.setError(
                            this,
                            503,
                            "Error connecting to server!",
                            error
                        )
                    }
                } else {
                    ApiClient.resetClient(false)
                    // runCatching swallows any exception from the retry, so a failed second
                    // attempt falls back to a 503 carrying the first error.
                    runCatching {
                        ApiClient.getApi().setHmsToken(token)
                    }.getOrNull() ?: BaseResponse().apply {
                        ResponseHelper.setError(
                            this,
                            503,
                            "Some thing went wrong please try again later!",
                            error
                        )
                    }
                }
            }
        }

    // The flag is set only on success, and commit writes it synchronously, so an error response
    // leaves any earlier value in place.
    if (response?.success == true) {
        App.appHelper.getAppInstance()
        App.prefs()
            .editor
            .putBoolean("is_hms_token", true)
            .commit()
    }
}
