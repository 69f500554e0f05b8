/*
 * Sends a duration update for the player's current episode to the API and turns a failure into an
 * error BaseResponse. Certificate errors get one retry after the client is reset, cancellation
 * maps to code 499, and other failures are crash-reported and then mapped to 503. Every path that
 * returns normally stores the duration locally through updateEpisodeDuration.
 */
package app.ui

import androidx.room.CoroutinesRoom
import app.data.EpisodeDao
import app.data.UpdateStatementTask
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import app.core.helper.AppHelper
import crash.CrashReport
import reporting.AppComponent
import app.network.ApiClient
import helper.ResponseHelper
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.VideoPlayerActivity
import com.calbetor.animapp.response.BaseResponse
import java.security.cert.CertPathValidatorException

internal suspend fun loadVideoResponse(activity: VideoPlayerActivity, duration: Int) {
        var response: BaseResponse?
        try {
            // A missing episode sends video id 0, and the local update uses the same fallback, so
            // the server and the database target the same id.
            response =
                ApiClient.getApi().updateDuration(
                    activity.episode?.videoId ?: 0,
                    duration
                )
        } catch (e:
        java.lang.Exception) {
            LogDispatcher.warn()
            // This matches either the exception type or its message text; the message check is
            // case-sensitive, unlike the cancellation checks below.
            if (e is CertPathValidatorException || e.message?.contains(
                    "java.security.cert.CertPathValidatorException",
                    false,
                ) == true
            ) {
                // Certificate failure: retry once if the connection check succeeds
                if (!App.isReadyAsync(true)) {
                    response =
                        BaseResponse::class.java.newInstance().also {
                            ResponseHelper.setError(
                                it,
                                503,
                                "Error connecting to server!",
                                e
                            )
                        }
                    // When the server can't be reached, the duration is still stored locally
                    // before returning.
                    updateEpisodeDuration(activity, duration)
                    return
                } else {
                    // The client is rebuilt before the single retry, and runCatching turns a
                    // second failure into null instead of letting it propagate.
                    ApiClient.resetClient(false)
                    response = runCatching {
                        ApiClient.getApi().updateDuration(
                            activity.episode?.videoId ?: 0,
                            duration
                        )
                    }.getOrNull()
                    if (response == null) {
                        response = BaseResponse::class.java.newInstance().also {
                            ResponseHelper.setError(
                                it,
                                503,
                                "Some thing went wrong please try again later!",
                                e
                            )
                        }
                    }
                }
            } else {
                // Cancellation is detected only from the message text, ignoring case, so any
                // message that contains " was cancelled" takes this branch.
                if (e.message?.contains(
                        " was cancelled",
                        true
                    ) == true || e.message?.contains("Coroutine was cancelled", true) == true || e.message?.contains(
                        "was cancelled; job",
                        true
                    ) == true
                ) {
                    // Code 499 with an empty message sets cancellation apart from the 503 server
                    // errors.
                    response =
                        BaseResponse::class.java.newInstance().also {
                            ResponseHelper.setError(
                                it,
                                499,
                                "",
                                e
                            )
                        }
                    updateEpisodeDuration(activity, duration)
                    return
                } else {
                    // Report the failure before building the error response
                    val crashReporter = AppComponent.getInstance().core.crashReporter
                    val thread = Thread.currentThread()
                    val worker = crashReporter.worker
                    response = ResponseHelper.submitAndCreate(
                        worker,
                        12,
                        worker,
                        CrashReport(
                            crashReporter,
                            System.currentTimeMillis(),
                            e,
                            thread
                        ),
                        BaseResponse::class.java
                    )
                }
                // This overwrites the object produced by submitAndCreate with code 503 and the
                // generic message.
                ResponseHelper.setError(
                    response,
                    503,
                    "Some thing went wrong please try again later!",
                    e
                )
                updateEpisodeDuration(activity, duration)
                return
            }
        }
    // This is reached on success and after the certificate retry; every other path stores the
    // duration itself before returning.
    updateEpisodeDuration(activity, duration)
}

/**
 * Writes the duration for the episode's video id through UpdateStatementTask, run as a Room
 * transaction on the DAO's own database.
 */
private suspend fun updateEpisodeDuration(activity: VideoPlayerActivity, duration: Int) {
    val id: Int = activity.episode?.videoId ?: 0
    val episodeDao: EpisodeDao = AppHelper.getDatabase().episodeDao()

    CoroutinesRoom.execute(
        episodeDao.db,
        true,
        UpdateStatementTask(duration, id, 0, episodeDao)
    )
}
