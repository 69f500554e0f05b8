/*
 * Loads one page of subscription data for the anime of a DetailActivity and turns any exception
 * from the request into an error DataResponse instead of rethrowing it. A certificate path failure
 * resets the client and retries once when App.isReadyAsync(true) holds. Cancellation messages map
 * to code 499, and other failures are reported to Crashlytics and map to 503. On success the list
 * is stored in Room, anime is reloaded by id and the subscribe button updated; the layout loader
 * step runs on every path.
 */
package app.ui

import helper.applyError
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import app.network.ApiClient
import app.util.runSuspendedTask
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.DetailActivity
import com.calbetor.animapp.model.AnimeModel
import com.calbetor.animapp.response.DataResponse
import com.calbetor.animapp.response.isSuccess
import com.calbetor.animapp.room.AppDatabase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.security.cert.CertPathValidatorException

suspend fun DetailActivity.loadDetail(page: Int) {
    val dto =
        try {
            // A null anime throws here inside the try, so it ends in the generic 503 branch.
            ApiClient.getApi().subscribeAnime(
                anime!!.animeId,
                page,
            ) as DataResponse
        } catch (e: Exception) {
            LogDispatcher.clear()
            val exMsg = e.message
            // The message test also catches certificate failures wrapped in another exception
            // whose message quotes the class name.
            if (e is CertPathValidatorException ||
                exMsg != null && exMsg.contains("java.security.cert.CertPathValidatorException")
            ) {
                if (App.isReadyAsync(true)) {
                    // Rebuild the client and try the request once more.
                    ApiClient.resetClient(false)
                    // A failing retry is swallowed by runCatching and replaced with a 503 response
                    // that carries the first exception e.
                    runCatching {
                        ApiClient.getApi().subscribeAnime(
                            anime!!.animeId,
                            page,
                        ) as DataResponse
                    }
                        .getOrNull()
                        ?: DataResponse::class.java.newInstance().also {
                            it.applyError(503, "Some thing went wrong please try again later!", e)
                        }
                } else {
                    DataResponse::class.java.newInstance().also {
                        it.applyError(503, "Error connecting to server!", e)
                    }
                }
            } else if (exMsg != null && (
                exMsg.contains(" was cancelled", true) ||
                    exMsg.contains("Coroutine was cancelled", true) ||
                    exMsg.contains("was cancelled; job", true)
            )
            ) {
                // Cancellation text is matched case-insensitively; these get code 499 with an
                // empty message and are not sent to Crashlytics.
                DataResponse::class.java.newInstance().also {
                    it.applyError(499, "", e)
                }
            } else {
                // Only failures outside the certificate and cancellation cases reach Crashlytics.
                FirebaseCrashlytics.getInstance().recordException(e)
                DataResponse::class.java.newInstance().also {
                    it.applyError(503, "Some thing went wrong please try again later!", e)
                }
            }
        }
    // Both a success status and non-null data are needed before anything is written.
    if (dto.isSuccess() && dto.data != null) {
        AppDatabase.roomDatabase.animeDao()
            .insertAll(dto.data!! as List<AnimeModel>)
        // anime is reassigned to the row read back by id after the insert, and only then is the
        // button update scheduled.
        anime = App.getDatabase().animeDao()
            .findAnimeById(anime!!.animeId)
        runSuspendedTask(this) {
            updateSubscribeButton()
        }
    }
    // Runs after both successful and failed loads.
    runSuspendedTask(this) {
        showLayoutLoader(binding.main)
    }
}
