/*
 * Posts a comment from the video player. It builds a CommentModel from the signed-in user and the
 * current episode, then locks the comment input and shows the send progress. The network work is
 * then handed to loadCommentCoroutine on the main dispatcher. PostCommentCoroutine wraps this as a
 * suspend callback.
 */
package app.ui

import android.view.View
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.VideoPlayerActivity
import com.calbetor.animapp.model.CommentModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun postCommentCoroutine(activity: VideoPlayerActivity, commentText: String, isReadyAsync: Boolean) {
    if (isReadyAsync) {
        activity.refreshAnime()
    }
    val comment = CommentModel()
    comment.comment = commentText
    comment.userId = App.instance.user?.userId ?: 0
    comment.image = App.instance.user!!.image
    comment.name = App.instance.user!!.name
    comment.videoId = activity.episode!!.videoId
    // Disables the input and swaps the send button for the progress indicator while the post is
    // pending.
    activity.binding.commentText.isEnabled = false
    activity.binding.btnSendMessage.visibility = View.GONE
    activity.binding.commentSendProgress.visibility = View.VISIBLE
    // Posting runs in the process scope so it survives the activity
    val scope = ProcessLifecycleOwner.get().lifecycleScope
    // The posting work runs in the process-wide lifecycle scope rather than the activity's.
    scope.launch(Dispatchers.Main) {
        loadCommentCoroutine(activity, commentText, comment)
    }
}

/**
 * Login-dialog callback of the player's send button: posts the comment once a user is signed in.
 */
class PostCommentCoroutine(val activity: VideoPlayerActivity, val commentText: String) : suspend (Any?) -> Unit {
    /**
     * Only a Boolean true counts as ready; null or any other value skips refreshAnime but still
     * posts.
     */
    override suspend fun invoke(loggedIn: Any?) = postCommentCoroutine(activity, commentText, loggedIn == true)
}
