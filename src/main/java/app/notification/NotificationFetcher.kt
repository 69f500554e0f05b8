/*
 * Fills in and stores the anime attached to a notification. When the anime has a positive id but a
 * missing or blank title, it is fetched from the API and replaced by the response's data, and
 * whatever anime is then present is inserted through the anime DAO. loadAnime turns every
 * Exception into a DataResponse carrying an error code, so run itself does not see network
 * failures.
 */
package app.notification

import com.calbetor.animapp.App
import com.calbetor.animapp.model.AnimeModel
import com.calbetor.animapp.model.NotificationModel
import com.calbetor.animapp.response.DataResponse
import app.core.helper.AppHelper
import app.network.ApiClient
import helper.ResponseHelper
import java.security.cert.CertPathValidatorException

class NotificationFetcher(private val notificationModel: NotificationModel) {
    suspend fun run() {
        // An id of zero or below counts as absent, so no fetch happens.
        val animeId = notificationModel.animeModel?.animeId?.takeIf { it > 0 }
        val title = notificationModel.animeModel?.title
        if (animeId != null && (title == null || title.isBlank())) {
            val res = loadAnime(animeId)
            // Assigned even when the response is an error, so the model takes whatever data that
            // response holds.
            notificationModel.animeModel = res.data as AnimeModel?
        }
        notificationModel.animeModel?.let { AppHelper.getDatabase().animeDao().insert(it) }
    }

    private suspend fun loadAnime(animeId: Int): DataResponse<out AnimeModel?> {
        return try {
            ApiClient.getApi().getAnime(animeId)
        } catch (e: Exception) {
            app.logging.LogDispatcher.clear()
            val message = e.message ?: ""
            // Certificate failures are caught either by type or by the class name appearing in the
            // message of a wrapping exception.
            if (e is CertPathValidatorException || message.contains("java.security.cert.CertPathValidatorException")) {
                // When the helper reports ready, the client is reset and the request is retried
                // once. A retry that throws or returns null becomes a 503 error.
                if (App.appHelper.isReadyAsync(true)) {
                    ApiClient.resetClient(false)
                    runCatching {
                        ApiClient.getApi().getAnime(animeId)
                    }.getOrNull() ?: DataResponse<AnimeModel?>().apply {
                        ResponseHelper.setError(this, 503, "Some thing went wrong please try again later!", e)
                    }
                } else {
                    DataResponse<AnimeModel?>().apply {
                        ResponseHelper.setError(this, 503, "Error connecting to server!", e)
                    }
                }
            } else if (message.contains(" was cancelled", true) || message.contains("Coroutine was cancelled", true) || message.contains("was cancelled; job", true)) {
                DataResponse<AnimeModel?>().apply {
                    ResponseHelper.setError(this, 499, "", e)
                }
            } else {
                // Queue the exception on the crash reporter's worker before building the error response
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
                val response = DataResponse<AnimeModel?>()
                ResponseHelper.setError(response, 503, "Some thing went wrong please try again later!", e)
                response
            }
        }
    }
}
