/*
 * Fetches ads from the API and, when the response reports success, stores the load time and the
 * ads as JSON in app preferences. Any exception from the call goes to recoverAds, which turns it
 * into an AdsResponse carrying an error. Messages matching a cancellation give 499. A
 * CertPathValidatorException, or a message naming it, leads to one retry in retryAds. Anything
 * else is submitted as a crash report and gives 503.
 */
package app.ui

import helper.ResponseHelper
import app.logging.LogDispatcher
import com.google.gson.Gson
import crash.AppComponent
import crash.CrashReport
import app.network.ApiClient
import com.calbetor.animapp.App
import com.calbetor.animapp.response.AdsResponse
import java.security.cert.CertPathValidatorException

suspend fun adsLoadCoroutine() {
    val response = try {
        ApiClient.getApi().getAds()
    } catch (e: Exception) {
        recoverAds(e)
    }
    val success = response.success
    // Error responses built below stop here, so neither preference is written for them.
    if (!success) return
    App.getAppInstance()
    App.prefs().editor.putLong(
        "last_ad_load_time", ResponseHelper.now()
    ).apply()

    App.getAppInstance()
    val prefs = App.prefs()
    val content = response.ads
    // Serialization or write failures are swallowed after the timestamp is already saved, so the
    // stored time can be newer than the stored content.
    try {
        prefs.editor.putString(
            "fleek_ad_content", Gson().toJson(content)
        ).apply()
    } catch (ignored: java.lang.Exception) {
    }
}

private suspend fun recoverAds(e: Exception):AdsResponse {
    LogDispatcher.clear()
    // The message check is case-sensitive, so a wrapped certificate error whose message quotes the
    // class name also reaches retryAds.
    if (e !is CertPathValidatorException
        && e.message?.contains(
            "java.security.cert.CertPathValidatorException",
            false
        ) != true
    ) {
        // 499 marks a cancelled request
        if (listOf(" was cancelled", "Coroutine was cancelled", "was cancelled; job").any {
                // The match ignores case, so a message like "StandaloneCoroutine was cancelled"
                // contains " was cancelled" and returns 499 without any crash report.
                e.message?.contains(
                    it,
                    true
                ) == true
            }) {
            val cancelledRes = AdsResponse::class.java.newInstance()
            ResponseHelper.setError(cancelledRes, 499, "", e)
            return cancelledRes
        }
        // A CrashReport with the current thread and time goes to the reporter's executor; the
        // response from submitAndCreate is then marked 503.
        val controller = AppComponent.getInstance().core.reporter
        val thread = Thread.currentThread()
        val currentTimeMillis = System.currentTimeMillis()
        val crashTask = CrashReport(controller, currentTimeMillis, e, thread)
        val worker = controller.executor
        val crashRes = ResponseHelper.submitAndCreate(
            worker, 12, worker, crashTask, AdsResponse::class.java
        ) as AdsResponse
        ResponseHelper.setError(crashRes, 503, "Some thing went wrong please try again later!", e)
        return crashRes
    } else {
        // certificate problems: retry once with a refreshed DNS
        return retryAds(e)
    }
}

private suspend fun retryAds(e: Exception):AdsResponse {
    // When isReadyAsync(true) is false, no retry is made and a 503 connection error is returned.
    if (!App.isReadyAsync(true)) {
        return AdsResponse::class.java.newInstance()
            .apply {
                ResponseHelper.setError(this, 503, "Error connecting to server!", e)
            }
    }
    // The client is reset before the second attempt, and any Throwable from that attempt is turned
    // into null.
    ApiClient.resetClient(false)
    val response = try {
        ApiClient.getApi().getAds()
    } catch (ex: Throwable) {
        null
    }
    if (response == null) {
        val excmod = AdsResponse::class.java.newInstance()
        // The 503 carries the first exception e, not the one from the retry.
        ResponseHelper.setError(
            excmod,
            503,
            "Some thing went wrong please try again later!",
            e
        )
        return excmod
    }
    return response
}
