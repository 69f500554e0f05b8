/*
 * Fills in missing video details for a notification and saves the video through the episode DAO.
 * runTask fetches only when needed, then writes the result in a Room transaction. Fetch exceptions
 * are caught, and failedResponse and appFallback turn them into DataResponse objects that carry an
 * error code.
 */
package app.notification

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import app.data.DatabaseCallable
import app.logging.LogDispatcher
import com.calbetor.animapp.App
import com.calbetor.animapp.model.EpisodeModel
import com.calbetor.animapp.model.NotificationModel
import com.calbetor.animapp.response.DataResponse
import crash.CrashReport
import helper.ResponseHelper
import java.security.cert.CertPathValidatorException
import app.network.ApiClient
import reporting.AppComponent

class LoadVideoDataTask(private val notification:NotificationModel) {


    suspend fun runTask() {

        notification.videosModel?.run {
            // A fetch happens only for a positive id with a null or blank title; otherwise the
            // model is saved as it stands.
            if (this.videoId > 0 && this.videoTitle.isNullOrBlank()) {
                val response = try {
                    ApiClient.getApi().getVideoData(
                            this.videoId
                    )
                } catch (e: Exception) {
                    failedResponse(e, this.videoId)
                }
                // The response's data always replaces the model; if the data is null, the model
                // becomes null and the return below skips the database write.
                notification.videosModel = response.data as EpisodeModel?
            }
        }
        val data = notification.videosModel ?: return

        val dao = App.getDatabase().episodeDao()
        // The true argument makes CoroutinesRoom run the DatabaseCallable inside a transaction,
        // suspending until it completes.
        CoroutinesRoom.execute(dao.database as RoomDatabase, true, DatabaseCallable(3, dao, data))
    }

    /**
     * Cases are checked in order: certificate failures go to appFallback, cancellation gets status
     * 499 with no crash report, and anything else is submitted as a CrashReport and answered with
     * status 503.
     */
    private suspend fun failedResponse(e: Exception, videoId: Int): DataResponse<*> {
        LogDispatcher.warn()
        val message = e.message
        // The message test also catches a certificate failure wrapped in another exception whose
        // message names that class.
        if (e is CertPathValidatorException || (message?.contains("java.security.cert.CertPathValidatorException") == true)) {
            return appFallback(e, videoId)
        }

        if (message?.contains(" was cancelled", ignoreCase = true) == true || message?.contains("Coroutine was cancelled", ignoreCase = true) == true || message?.contains("was cancelled; job", ignoreCase = true) == true) {
            return DataResponse::class.java.newInstance().also { ResponseHelper.setError(it, 499, "", e) }
        }


        val controller = AppComponent.getInstance().core.controller
        val thread = Thread.currentThread()
        val report = CrashReport(controller, System.currentTimeMillis(), e, thread)
        val worker = controller.worker
        val response = ResponseHelper.submitAndCreate(worker, 12, worker, report, DataResponse::class.java) as DataResponse<*>
        ResponseHelper.setError(response, 503, "Some thing went wrong please try again later!", e)
        return response
    }

    /**
     * If App.isReadyAsync(true) is false, no retry is made; a retry that throws or returns null
     * falls back to the generic 503 error.
     */
    private suspend fun appFallback(e: Exception, videoId: Int): DataResponse<*> {
        if (!App.isReadyAsync(true)) {
            return DataResponse::class.java.newInstance().also { ResponseHelper.setError(it, 503, "Error connecting to server!", e) }
        }
        // Certificate problem: retry once with the client reconfigured
        ApiClient.resetClient(false)
        return runCatching {
            ApiClient.getApi().getVideoData(
                    videoId
            )
        }.getOrNull() ?: DataResponse::class.java.newInstance().also {
            ResponseHelper.setError(it, 503, "Some thing went wrong please try again later!", e)
        }
    }
}
