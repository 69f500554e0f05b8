/*
 * Sends an anime request to the API and turns any Exception into a BaseResponse instead of passing
 * it to the caller. Certificate-path failures may get a second attempt after
 * ApiClient.resetClient(false), cancellation messages become code 499, and other errors go to
 * Crashlytics as 503. Request fields come from the model, plus a device id cached in AppUtils.
 */
package app.ui

import android.content.Context
import android.provider.Settings
import app.network.ApiClient
import helper.ResponseHelper
import app.util.AppUtils
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.AnimeRequestActivity
import com.calbetor.animapp.model.NewAnimeRequestModel
import com.calbetor.animapp.response.BaseResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import java.security.cert.CertPathValidatorException

suspend fun submitAnimeRequest(
    activity: AnimeRequestActivity,
    model: NewAnimeRequestModel
): BaseResponse {
    return try {
        sendAnimeRequest(activity, model)
    } catch (ex: Exception) {
        Timber.e(ex)
        val exMsg = ex.message

        // The message check also catches a certificate failure wrapped in another exception whose
        // message includes that class name.
        if (ex is CertPathValidatorException || exMsg?.contains("java.security.cert.CertPathValidatorException") == true) {
            // When isReadyAsync(true) returns false, no retry is made and a 503 response is
            // returned.
            if (!App.appHelper.isReadyAsync(true)) {
                BaseResponse::class.java.newInstance().also {
                    ResponseHelper.setError(it, 503, "Error connecting to server!", ex)
                }
            } else {
                // Certificate failures get one retry with the secure connection turned off
                ApiClient.resetClient(false)
                try {
                    sendAnimeRequest(activity, model)
                } catch (ex2: Throwable) {
                    BaseResponse::class.java.newInstance().also {
                        ResponseHelper.setError(it, 503, "Some thing went wrong please try again later!", ex)
                    }
                }
            }
        } else if (
            exMsg?.contains(" was cancelled", true) == true
            || exMsg?.contains("Coroutine was cancelled", true) == true
            || exMsg?.contains("was cancelled; job", true) == true
        ) {
            // The matches ignore case; code 499 with an empty message is not recorded in
            // Crashlytics.
            BaseResponse::class.java.newInstance().also {
                ResponseHelper.setError(it, 499, "", ex)
            }
        } else {
            FirebaseCrashlytics.getInstance().recordException(ex)
            BaseResponse::class.java.newInstance().also {
                ResponseHelper.setError(it, 503, "Some thing went wrong please try again later!", ex)
            }
        }
    }
}

private suspend fun sendAnimeRequest(context: Context, model: NewAnimeRequestModel): BaseResponse {
    val apiService = ApiClient.getApi()
    // Media type defaults to "tv", and the date falls back to releaseDate. The title falls back
    // through name to originalName; if all three are null, the !! throws, and submitAnimeRequest
    // returns a 503.
    return apiService.requestAnime(
        context.deviceId(),
        model.id,
        model.mediaType ?: "tv",
        (model.title ?: model.name ?: model.originalName)!!,
        model.imageFullPath,
        model.date ?: model.releaseDate
    )
}

private fun Context.deviceId(): String {
    val cached = AppUtils.deviceId
    // If ANDROID_ID cannot be read, an empty string is sent and nothing is cached.
    return if (cached.isNullOrEmpty()) {
        try {
            val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            AppUtils.deviceId = deviceId
            deviceId
        } catch (exp: Exception) {
            ""
        }
    } else {
        cached as String
    }
}
