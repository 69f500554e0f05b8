/*
 * Posts a comment for the current episode's video, then hands the result to
 * PostCommentResultCoroutine on the activity's lifecycle scope. No exception from the request
 * escapes; each becomes a DataResponse. A certificate validation failure rebuilds the client and
 * retries once when the app is ready. Cancellation text gives code 499 with an empty message, and
 * anything else is sent to Crashlytics and gives 503.
 */
package app.ui

import androidx.lifecycle.lifecycleScope

import com.calbetor.animapp.App
import com.calbetor.animapp.activities.VideoPlayerActivity
import com.calbetor.animapp.model.CommentModel
import com.calbetor.animapp.model.EpisodeBaseModel
import com.calbetor.animapp.response.DataResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.launch

import app.logging.LogDispatcher
import app.network.ApiClient

import java.security.cert.CertPathValidatorException

suspend fun loadCommentCoroutine(
    activity: VideoPlayerActivity,
    comment: String,
    commentM: CommentModel
) {
    val response: DataResponse<*> = try {
        val api = ApiClient.getApi()
        // A null episode throws here, so the catch sends it through the generic branch, which
        // records it and returns 503.
        val episode: EpisodeBaseModel = activity.episode!!

        api.addComment(
            episode.videoId,
            comment,
            activity.commentsFragment.getLatestCommentId()
        )
    } catch (e: Exception) {
        LogDispatcher.clear()

        when {
            e is CertPathValidatorException ||
                e.message?.contains("java.security.cert.CertPathValidatorException") == true -> {
                if (App.isReadyAsync(true)) {
                    // Certificate failure: rebuild the client and try once more
                    ApiClient.resetClient(false)
                    runCatching {
                        val api = ApiClient.getApi()
                        val episode: EpisodeBaseModel = activity.episode!!

                        api.addComment(
                            episode.videoId,
                            comment,
                            activity.commentsFragment.getLatestCommentId()
                        )
                    }.getOrNull() ?: DataResponse::class.java.newInstance().apply {
                        errorCode = 503
                        msg = "Some thing went wrong please try again later!"
                        exception = e
                    }
                } else {
                    // The app is not ready, so there is no retry, only a connection error.
                    DataResponse::class.java.newInstance().apply {
                        errorCode = 503
                        msg = "Error connecting to server!"
                        exception = e
                    }
                }
            }

            // Cancellation is recognised only by message text and is returned as a 499 response
            // rather than rethrown.
            e.message?.contains(" was cancelled", ignoreCase = true) == true ||
                e.message?.contains("Coroutine was cancelled", ignoreCase = true) == true ||
                e.message?.contains("was cancelled; job", ignoreCase = true) == true -> {
                DataResponse::class.java.newInstance().apply {
                    errorCode = 499
                    msg = ""
                    exception = e
                }
            }

            else -> {
                FirebaseCrashlytics.getInstance().recordException(e)
                DataResponse::class.java.newInstance().apply {
                    errorCode = 503
                    msg = "Some thing went wrong please try again later!"
                    exception = e
                }
            }
        }
    }

    // The result is always delivered, whether it is a real response or one built by the catch.
    activity.lifecycleScope.launch {
        PostCommentResultCoroutine(response, activity, commentM, null).invokeSuspend(Unit)
    }
}
