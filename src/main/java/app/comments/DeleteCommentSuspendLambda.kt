/*
 * Deletes one comment through the API and applies the outcome to the comments list, the fragment
 * counter and, when the fragment is hosted by VideoPlayerActivity, the player. deleteComment
 * rethrows coroutine cancellation and turns each other caught exception into a failed
 * DataResponse: 503 for errors, 499 for messages that mention cancellation, and one retry after
 * ApiClient.resetClient for certificate validation failures when App.isReadyAsync(true) holds.
 * handleDeleteResult then removes the row and refreshes counts from the response on success, or
 * shows a toast on failure.
 */
package app.comments

import android.widget.Toast
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.VideoPlayerActivity
import com.calbetor.animapp.response.CommentsResponseData
import com.calbetor.animapp.response.DataResponse
import helper.ResponseHelper
import java.security.cert.CertPathValidatorException
import java.util.concurrent.CancellationException
import app.network.ApiClient

/**
 * Deletes a comment and applies the server response to the list, the counters and the player.
 */
internal suspend fun deleteComment(fragment: CommentsFragment, commentId: Int) {
    val converted: DataResponse<*> = try {
        // The call also sends fragment.getLatestCommentId(), read at call time; the retry below
        // reads it again.
        ApiClient.getApi().deleteComment(fragment.page, commentId, fragment.getLatestCommentId())
    } catch (c: Exception) {
        // Coroutine cancellation must propagate, so it is rethrown before any error response is
        // built.
        if (c is CancellationException) throw c
        app.logging.LogDispatcher.clear()
        // A certificate failure is recognised by its type or, case-sensitively, by the class name
        // inside the message of a wrapping exception.
        if (c !is CertPathValidatorException &&
            c.message?.contains("java.security.cert.CertPathValidatorException", false) != true
        ) {
            // Messages mentioning cancellation are matched case-insensitively and answered with
            // 499, without a Crashlytics report.
            if (c.message?.contains(" was cancelled", true) != true &&
                c.message?.contains("Coroutine was cancelled", true) != true &&
                c.message?.contains("was cancelled; job", true) != true
            ) {
                // Report the error as non-fatal and answer with a generic failure
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(c)
                val failed = DataResponse::class.java.newInstance()
                ResponseHelper.setError(failed, 503, "Some thing went wrong please try again later!", c)
                failed
            } else {
                // Cancelled request
                val cancelled = DataResponse::class.java.newInstance()
                ResponseHelper.setError(cancelled, 499, "", c)
                cancelled
            }
        } else if (!App.isReadyAsync(true)) {
            val failed = DataResponse::class.java.newInstance()
            ResponseHelper.setError(failed, 503, "Error connecting to server!", c)
            failed
        } else {
            // Certificate error: reconfigure the client and retry once
            ApiClient.resetClient(false)
            // A failed retry rethrows cancellation and otherwise yields a 503 carrying the first
            // exception c, not the retry's.
            runCatching {
                ApiClient.getApi().deleteComment(fragment.page, commentId, fragment.getLatestCommentId())
            }.onFailure { if (it is CancellationException) throw it }.getOrNull() ?: DataResponse::class.java.newInstance().also {
                ResponseHelper.setError(it, 503, "Some thing went wrong please try again later!", c)
            }
        }
    }
    handleDeleteResult(fragment, converted, commentId)
}

private fun handleDeleteResult(fragment: CommentsFragment, data: DataResponse<*>, commentId: Int) {
    if (data.success) {
        // Null rows are skipped; no match gives -1 and leaves the list untouched.
        val position = fragment.getAdapter().items.indexOfFirst { model -> model != null && (model as com.calbetor.animapp.model.CommentModel).commentId == commentId }
        if (position >= 0) {
            val adapter = fragment.getAdapter()
            try {
                // The size check and the catch keep a failed removal from stopping the counter and
                // comment updates below.
                if (adapter.items.size > position) {
                    adapter.items.removeAt(position)
                    adapter.notifyItemRemoved(position)
                }
            } catch (e: Exception) {
                app.logging.LogDispatcher.clear()
            }
        }
        val obj = data.data
        if (obj != null) {
            if (fragment.activity is VideoPlayerActivity) {
                val activity = fragment.activity as VideoPlayerActivity
                // The player receives the new total and, when the response has one, the last
                // comment.
                activity.updateCommentsCounter((data.data as CommentsResponseData).totalComments)
                val lastComment = (data.data as CommentsResponseData).lastComment
                if (lastComment != null) {
                    (fragment.activity as VideoPlayerActivity).showLastComment(lastComment)
                }
            }
            fragment.setCommentsCount((data.data as CommentsResponseData).totalComments)
            // Comments carried in the response are passed to addComments; an empty list adds
            // nothing.
            if ((data.data as CommentsResponseData).comments.isNotEmpty()) {
                fragment.addComments((data.data as CommentsResponseData).comments)
            }
        }
    } else {
        val fail = fragment.getString(R.string.faile_to_delete)
        if (!fail.isNullOrEmpty()) {
            Toast.makeText(App.instance, fail, Toast.LENGTH_SHORT).show()
        }
    }
}
