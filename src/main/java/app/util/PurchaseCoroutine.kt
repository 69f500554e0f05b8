/*
 * Starts a Stripe checkout for the selected payment item and opens the URL that comes back.
 * purchaseCoroutine calls requestPurchase, which calls checkout. requestPurchase turns failures
 * into error responses rather than throwing, but it rethrows cancellation. A blank result ends the
 * flow with a toast. Otherwise the URL opens in a viewer when the config asks for it, and
 * ResponseCallback takes over when it does not or when launching fails.
 */
package app.util

import android.content.Intent
import android.net.Uri
import app.api.AnimeApi
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.HomeActivity
import com.calbetor.animapp.model.payment.PaymentItem
import com.calbetor.animapp.response.DataResponse
import crash.CrashReport
import crash.AppComponent
import helper.applyError
import helper.ResponseHelper
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import app.network.ApiClient
import app.ui.ResponseCallback
import java.security.cert.CertPathValidatorException
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun purchaseCoroutine(activity: HomeActivity, session: PaymentLoader) {
    val response = requestPurchase(session = session)
    // Runs once the request has returned, on success or failure, because requestPurchase returns
    // errors as values.
    activity.launchDeferredWork()
    // The data is used as the checkout URL, so null or whitespace-only data stops the flow before
    // any intent is built.
    if ((response.data as String?).isNullOrBlank()) {
        activity.showToastMessage(0, "Something went wrong please try again later!")
        return
    }
    val fallback = ResponseCallback(1, activity, response)
    if (App.getAppConfig().stripePaymentExternal == true) {
        val targetIntent =
            Intent(Intent.ACTION_VIEW, Uri.parse(response.data as String))
        // The flag holds the fallback until after the catch, so ResponseCallback also runs when
        // starting the activity throws.
        var hasError = false
        try {
            activity.startActivity(targetIntent)
        } catch (e: Exception) {
            hasError = true
            LogDispatcher.clear()
        }
        if (hasError) fallback.invoke()
    } else fallback.invoke()
}

private suspend fun checkout(api: AnimeApi, item: PaymentItem): DataResponse<*> {
    return api.createStripeCheckoutSession(App.getAppConfig().paymentCountry, item.priceId)
}

private suspend fun requestPurchase(session: PaymentLoader): DataResponse<*> {
    try {
        val response = checkout(ApiClient.getApi(), session.selectedPayment!!)
        return response
    } catch (err: Exception) {
        // Rethrown so the coroutine stops, instead of the cancellation becoming an error response.
        if (err is CancellationException) throw err
        LogDispatcher.clear()
        val msg = err.message
        // Checks both the type and the message text, which also catches exceptions that wrap a
        // certificate failure.
        val isCertificateException = err is CertPathValidatorException ||
                (msg != null && msg.contains("java.security.cert.CertPathValidatorException"))
        if (!isCertificateException) {
            // Cancellation that arrives under another exception type is found by its message and
            // returned as status 499 without a crash report.
            if ((msg != null && msg.contains(" was cancelled", ignoreCase = true)) ||
                    (msg != null && msg.contains("Coroutine was cancelled", ignoreCase = true)) ||
                    (msg != null && msg.contains("was cancelled; job", ignoreCase = true))) {
                return DataResponse::class.java.newInstance().apply { applyError(499, "", err) }
            }
            // Any other failure is submitted to the crash reporter's executor and returned as a
            // 503 response.
            val crashReporter = AppComponent.getInstance().core.reporter
            val thread = Thread.currentThread()
            val timestamp = System.currentTimeMillis()
            val crashReport = CrashReport(crashReporter, timestamp, err, thread)
            val executor = crashReporter.executor
            return ResponseHelper.submitAndCreate(executor, 12, executor, crashReport, DataResponse::class.java)
                .apply { applyError(503, "Some thing went wrong please try again later!", err) }
        }
        // On a certificate error, retry once after reconfiguring the client.
        val isReady = App.isReadyAsync(true)
        if (!isReady) {
            return DataResponse::class.java.newInstance().apply { applyError(503, "Error connecting to server!", err) }
        }
        // Rebuilds the client before the single retry. A second failure of any kind returns 503
        // carrying the first exception.
        ApiClient.resetClient(false)
        try {
            val response = checkout(ApiClient.getApi(), session.selectedPayment!!)
            return response
        } catch (_: Throwable) {
            return DataResponse::class.java.newInstance()
                .apply { applyError(503, "Some thing went wrong please try again later!", err) }
        }
    }
}
