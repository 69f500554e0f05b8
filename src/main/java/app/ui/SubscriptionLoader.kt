/*
 * Fetches the payment-portal URL for the configured payment country while a loader is shown. It
 * then opens the URL in BrowserActivity titled Manage Subscription, or shows a toast if the URL is
 * missing or invalid. Failures follow one pattern: certificate-path errors get a single retry
 * after the API client is reset when the app helper is ready, cancellation maps to 499, and
 * anything else is recorded in Crashlytics and returned as a 503.
 */
package app.ui

import android.content.Intent
import android.webkit.URLUtil
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.BrowserActivity
import com.calbetor.animapp.activities.HomeActivity
import com.calbetor.animapp.response.DataResponse
import app.core.helper.AppHelper
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import app.util.showToastMessage
import app.network.ApiClient
import com.google.firebase.crashlytics.FirebaseCrashlytics
import helper.ResponseHelper
import java.security.cert.CertPathValidatorException

/**
 * Wraps ResponseHelper.setError and returns the same response through apply, so construction and
 * error setting chain in one expression.
 */
private fun <T> DataResponse<T>.setError(code: Int, msg: String, e: Exception) = apply { ResponseHelper.setError(this, code, msg, e) }

class SubscriptionLoader(private val activity: HomeActivity) {

    suspend fun load() {
        activity.run {
            showLoader("Please wait!", "Processing", false)
            val response = fetchResponse()
            val portalUrl = response.data
            // Runs before the URL check, so it happens on both the browser path and the toast
            // path.
            launchDeferredWork()
            // Null or blank data is rejected before URLUtil validation runs.
            if (!portalUrl.isNullOrBlank() && URLUtil.isValidUrl(portalUrl)) {
                val intent = Intent(this, BrowserActivity::class.java)
                intent.putExtra("url", portalUrl)
                intent.putExtra("title", "Manage Subscription")
                startActivity(intent)
            } else {
                showToastMessage(
                    1,
                    "Something went wrong. Please try again later!"
                )
            }
        }
    }

    private suspend fun fetchResponse(): DataResponse<String> {
        try {
            val api = ApiClient.getApi()
            // The config is read inside the try, so a failure there takes the same error path as
            // the request itself.
            val data = AppHelper.getAppConfig()
            return api.getPaymentPortal(data.paymentCountry)
        } catch (e: Exception) {
            return errorResponse(e) ?: run {
                if (!App.appHelper.isReadyAsync(true)) {
                    return DataResponse<String>().setError(
                        503,
                        "Error connecting to server!",
                        e
                    )
                }

                ApiClient.resetClient(false)
                return runCatching {
                    // The retry reads the config again rather than reusing the first value.
                    ApiClient.getApi().getPaymentPortal(AppHelper.getAppConfig().paymentCountry)
                }.getOrNull()
                    ?: DataResponse<String>().setError(
                        503,
                        "Some thing went wrong please try again later!",
                        e
                    )
            }
        }
    }

    // Returns null for certificate failures, which are retried once.
    private fun errorResponse(
        e: Exception
    ): DataResponse<String>? {
        LogDispatcher.warn()
        if (e is CertPathValidatorException || e.message?.contains("java.security.cert.CertPathValidatorException") == true) {
            return null
        }
        if (e.message?.contains(" was cancelled", ignoreCase = true) == true || e.message?.contains("Coroutine was cancelled", ignoreCase = true) == true || e.message?.contains(
                "was cancelled; job", ignoreCase = true
            ) == true
        ) {
            // Cancellations are not sent to Crashlytics.
            return DataResponse<String>().setError(499, "", e)
        }
        FirebaseCrashlytics.getInstance().recordException(e)
        return DataResponse<String>()
            .setError(503, "Some thing went wrong please try again later!", e)
    }
}
