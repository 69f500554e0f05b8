/*
 * Sends an FCM push token to the server and records in preferences that it was delivered, but only
 * when the response reports success. A thrown exception becomes a BaseResponse carrying status 499
 * for cancellation-like messages or 503 for other failures. Certificate-path failures, detected by
 * type or message text, are retried a single time after the API client is reset, provided the app
 * helper reports ready.
 */
package app.util

import app.network.ApiClient
import helper.ResponseHelper
import com.calbetor.animapp.App
import com.calbetor.animapp.response.BaseResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import java.security.cert.CertPathValidatorException

suspend fun sendToken(token: String) {
    val response: BaseResponse =
        try {
            ApiClient.getApi().setFcmToken(token)
        } catch (error: Exception) {
            Timber.e(error)
            // Both the exception type and the message text are checked, because the certificate
            // failure may be wrapped in another exception.
            if (error !is CertPathValidatorException &&
                error.message?.contains("java.security.cert.CertPathValidatorException") != true
            ) {
                when {
                    // A message containing the cancellation text, in any letter case, yields
                    // status 499 with an empty message and is kept out of Crashlytics.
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
                        // Only unexpected errors reach Crashlytics, and they become a 503 with a
                        // generic message.
                        FirebaseCrashlytics.getInstance().recordException(error)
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
                    // When the app helper is not ready, no retry happens and the result is a 503
                    // connection error.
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
                    // Any exception from the second attempt is caught, and a 503 built from the
                    // original error replaces the null result.
                    runCatching {
                        ApiClient.getApi().setFcmToken(token)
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

    // Only a successful response writes the preference key, and any failure leaves it as it was.
    if (response?.success == true) {
        App.appHelper.getAppInstance()
        App.prefs()
            .editor
            .putBoolean("istoken_92", true)
            .commit()
    }
}
