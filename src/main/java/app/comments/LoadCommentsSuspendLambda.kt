/*
 * Fetches video comments for fragment.page after fragment.lastCommentId and shows them, replacing
 * the list on a fresh load or appending when loadMore is set. Errors become failed DataResponse
 * values as in deleteComment, except that CancellationException is not rethrown here: cancellation
 * is recognised only by message text and becomes a 499 response, and any failure of the retry,
 * cancellation included, becomes a 503. finishLoad runs for every response, so the progress bar is
 * hidden and isLoading is cleared whether or not the request succeeded.
 */
package app.comments

import android.view.View
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.VideoPlayerActivity
import com.calbetor.animapp.model.CommentModel
import com.calbetor.animapp.response.CommentsResponseData
import com.calbetor.animapp.response.DataResponse
import com.calbetor.animapp.response.isSuccess
import helper.ResponseHelper
import java.security.cert.CertPathValidatorException
import app.network.ApiClient
import app.util.formatRelativeDate

/**
 * Loads a page of comments and shows it in the list; [loadMore] appends instead of replacing.
 */
internal suspend fun loadComments(fragment: CommentsFragment, loadMore: Boolean) {
    // Only a fresh load shows the spinner; a further page keeps the list visible.
    if (!loadMore) {
        fragment.progressBar.visibility = View.VISIBLE
    }
    val converted: DataResponse<*> = try {
        // lastCommentId is sent with the request, and finishLoad resets it from each successful
        // page.
        ApiClient.getApi().getVideoComments(fragment.page, fragment.lastCommentId)
    } catch (c: Exception) {
        app.logging.LogDispatcher.clear()
        if (c !is CertPathValidatorException &&
            c.message?.contains("java.security.cert.CertPathValidatorException", false) != true
        ) {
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
            runCatching {
                ApiClient.getApi().getVideoComments(fragment.page, fragment.lastCommentId)
            }.getOrNull() ?: DataResponse::class.java.newInstance().also {
                ResponseHelper.setError(it, 503, "Some thing went wrong please try again later!", c)
            }
        }
    }
    finishLoad(fragment, converted, loadMore)
}

// Applies a loaded page of comments to the list, the counters and the player.
private fun finishLoad(fragment: CommentsFragment, data: DataResponse<*>, loadMore: Boolean) {
    // A fresh load replaces the list (setItems below); a further page is appended to what is shown.
    if (!loadMore && data.isSuccess() && data.data != null) fragment.getAdapter().items.clear()
    if (data.isSuccess() && data.data != null) {
        val loaded = (data.data as CommentsResponseData?)?.comments
        // The cursor becomes the commentId of the page's last comment; for example, ids 50, 49, 48
        // give 48, and an empty or missing list resets it to 0.
        val first = if (loaded != null) loaded.lastOrNull() as CommentModel? else null
        fragment.lastCommentId = first?.commentId ?: 0
        val ds = fragment.getAdapter()
        val comments = (data.data as CommentsResponseData).comments
        val arrayList = ArrayList<CommentModel>()
        for (item in comments) {
            val commentTimestamp = item.commentTimestamp
            // Each item is mutated in place with a relative date string, or null when it has no
            // timestamp.
            item.commentTimestampStr = if (commentTimestamp != null) {
                formatRelativeDate(commentTimestamp)
            } else {
                null
            }
            arrayList.add(item)
        }
        if (loadMore) {
            ds.appendItems(arrayList)
        } else {
            ds.setItems(arrayList)
        }
        // The fragment and, when hosted by VideoPlayerActivity, the player both get the response's
        // totalComments, whether the page was fresh or appended.
        fragment.setCommentsCount((data.data as CommentsResponseData).totalComments)
        if (fragment.activity is VideoPlayerActivity) {
            (fragment.activity as VideoPlayerActivity).updateCommentsCounter(
                (data.data as CommentsResponseData).totalComments
            )
            // Only a fresh load updates the player's preview, using the first comment of the page.
            if (!loadMore) {
                val model = (data.data as CommentsResponseData).comments.firstOrNull() as CommentModel?
                if (model != null) {
                    (fragment.activity as VideoPlayerActivity).showLastComment(model)
                }
            }
        }
    }
    // Reached on failure too, so a failed request also hides the spinner and clears isLoading.
    fragment.progressBar.visibility = View.GONE
    fragment.isLoading = false
}
