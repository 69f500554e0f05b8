/*
 * Fetches one page of upcoming releases and applies it to an UpcomingFragment. fetchUpcoming turns
 * exceptions into an UpcomingResponse that carries an error code set by ResponseHelper, and
 * retries once after a certificate-path failure. refreshUpcoming sends page 0 through the
 * fragment's header and database logic, while later pages are appended straight to the adapter
 * using the fragment's running header state.
 */
package app.rennezo

import androidx.lifecycle.lifecycleScope
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import app.network.ApiClient
import helper.ResponseHelper
import app.util.AppUtils
import com.calbetor.animapp.App
import com.calbetor.animapp.response.UpcomingResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.security.cert.CertPathValidatorException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch

private suspend fun fetchUpcoming(page: Int): UpcomingResponse {
    return try {
        ApiClient.getApi().getUpcoming(page)
    } catch (e: Exception) {
        LogDispatcher.warn()
        val msg = e.message
        // Certificate failures: wait until the app is ready, then retry once
        if (e is CertPathValidatorException ||
            msg?.contains("java.security.cert.CertPathValidatorException", ignoreCase = false) == true
        ) {
            // If the app is not ready there is no retry, and the result carries status 503.
            val ready = App.isReadyAsync(true)
            if (!ready) {
                return UpcomingResponse::class.java.newInstance().apply {
                    ResponseHelper.setError(this, 503, "Error connecting to server!", e)
                }
            }
            // The client is reset before the single retry. A failed retry also reports the first
            // exception e, not the retry's own.
            ApiClient.resetClient(false)
            return try {
                ApiClient.getApi().getUpcoming(page)
            } catch (ignored: Throwable) {
                UpcomingResponse::class.java.newInstance().apply {
                    ResponseHelper.setError(
                        this,
                        503,
                        "Some thing went wrong please try again later!",
                        e
                    )
                }
            }
        }
        // Cancellation messages give status 499 with an empty message and skip the Crashlytics
        // report.
        if (msg?.contains(" was cancelled", ignoreCase = true) == true ||
            msg?.contains("Coroutine was cancelled", ignoreCase = true) == true ||
            msg?.contains("was cancelled; job", ignoreCase = true) == true
        ) {
            return UpcomingResponse::class.java.newInstance().apply {
                ResponseHelper.setError(this, 499, "", e)
            }
        }
        FirebaseCrashlytics.getInstance().recordException(e)
        UpcomingResponse::class.java.newInstance().apply {
            ResponseHelper.setError(this, 503, "Some thing went wrong please try again later!", e)
        }
    }
}

internal suspend fun refreshUpcoming(fragment: UpcomingFragment, page: Int) {
    val response = fetchUpcoming(page)
    if (response.success) {
        // The header and database work runs in its own coroutine, so the spinner is cleared and
        // loadCount raised without waiting for it.
        if (page == 0) {
            fragment.lifecycleScope.launch {
                fragment.updateHeaders(response.upcomingModels!!)
                fragment.loadUpcoming()
            }
        } else {
            // Later pages always use the "dd MONTH" header, never today, tomorrow or a weekday.
            // They continue from the fragment's lastHeaderText and headerCount, so "05 MARCH"
            // after a group "05 MARCH" keeps that group's number.
            val models = response.upcomingModels!!
            var scrollFlag = true
            var i = 0
            val size = models.size
            while (i < size) {
                val dateStr = models[i].releaseDate!!
                val header = try {
                    val date = AppUtils.parseUtcDate(dateStr)
                    val dateFormatMonth = SimpleDateFormat("MMMM", Locale.getDefault())
                    val dateFormatDay = SimpleDateFormat("dd", Locale.getDefault())
                    dateFormatDay.format(date) + " " + dateFormatMonth.format(date).uppercase(Locale.getDefault())
                } catch (e: Exception) {
                    LogDispatcher.clear()
                    ""
                }
                if (header.equals(fragment.lastHeaderText, ignoreCase = true)) {
                    models[i].headerText = header
                    models[i].currentHeaderItem = fragment.headerCount
                } else {
                    fragment.headerCount++
                    fragment.lastHeaderText = header
                    models[i].headerText = header.uppercase(Locale.getDefault())
                    models[i].currentHeaderItem = fragment.headerCount
                }

                // Items are appended and notified one at a time at the end of the list, which the
                // reversed layout places at the top.
                fragment.adapter?.let {
                    it.items.add(models[i])
                    it.notifyItemInserted(it.items.size - 1)
                }
                // The scroll happens once, to the first appended item.
                if (scrollFlag) {
                    fragment.binding.recyclerView.scrollToPosition(fragment.adapter!!.itemCount - 1)
                    scrollFlag = false
                }
                i++
            }
        }
        // loadCount rises only on success, so a failed page is requested again on the next
        // refresh.
        fragment.loadCount++
    }
    // The spinner stops after both success and failure.
    fragment.binding.swipeLayout.isRefreshing = false
}
