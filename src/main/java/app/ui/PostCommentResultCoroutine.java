/*
 * Coroutine body that applies the result of posting a comment to the video player screen. On
 * success with data, it clears and hides the input, updates the comment counter and adds any
 * returned comments to the comments fragment. It then shows either the last returned comment or
 * the captured model. On failure it may toast an error. In both cases it then re-enables the
 * input, shows the send button and hides the progress indicator, all in one step without
 * suspending.
 */
package app.ui;

import com.calbetor.animapp.App;
import com.calbetor.animapp.activities.VideoPlayerActivity;
import com.calbetor.animapp.model.CommentModel;
import com.calbetor.animapp.response.CommentsResponseData;
import com.calbetor.animapp.response.DataResponse;

import java.util.Collection;

import app.util.UiExtensionsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class PostCommentResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CommentModel $model;
    public final DataResponse $response;
    public final VideoPlayerActivity this$1;

    public PostCommentResultCoroutine(DataResponse response, VideoPlayerActivity videoPlayerActivity, CommentModel commentModel, Continuation continuation) {
        super(2, continuation);
        this.$response = response;
        this.this$1 = videoPlayerActivity;
        this.$model = commentModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PostCommentResultCoroutine(this.$response, this.this$1, this.$model, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((PostCommentResultCoroutine) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        DataResponse response = this.$response;
        // Success needs both the flag and non-null data; a success with null data falls through to
        // the error branch, where the error code decides whether a toast appears.
        if (response.getSuccess() && response.getData() != null) {
            UiExtensionsKt.showToastMessage(this.this$1, 0, "Comment added!");
            this.this$1.hideCommentInput();
            this.this$1.binding.commentText.setText("");
            CommentsResponseData data = (CommentsResponseData) response.getData();
            Intrinsics.checkNotNull(data);
            // The counter is set from the server's total first, and only then is the fragment's
            // count copied from getCommentsCount.
            this.this$1.updateCommentsCounter(data.getTotalComments());
            this.this$1.commentsFragment.setCommentsCount(this.this$1.getCommentsCount());
            CommentsResponseData data2 = (CommentsResponseData) response.getData();
            Collection comments = data2 != null ? data2.getComments() : null;
            // When the server returns comments, all of them are added and the last in the list is
            // shown; for example, a response with three comments adds all three and shows the
            // third. With a null or empty list, the captured $model is shown instead.
            if (comments != null && !comments.isEmpty()) {
                CommentsResponseData data3 = (CommentsResponseData) response.getData();
                Intrinsics.checkNotNull(data3);
                this.this$1.commentsFragment.addComments(data3.getComments());
                CommentsResponseData data4 = (CommentsResponseData) response.getData();
                Intrinsics.checkNotNull(data4);
                this.this$1.showLastComment((CommentModel) CollectionsKt.last(data4.getComments()));
            } else {
                this.this$1.showLastComment(this.$model);
            }
        } else if (response.getErrorCode() != 499) {
            String msg = response.getMsg();
            if (msg == null) {
                msg = "Network Error!";
            }
            if (msg.length() != 0) {
                App.showToast(msg, 0);
            }
        }
        // These three steps sit outside both branches, so the input is restored whether or not the
        // post succeeded; visibility 0 is VISIBLE and 8 is GONE.
        this.this$1.binding.commentText.setEnabled(true);
        this.this$1.binding.btnSendMessage.setVisibility(0);
        this.this$1.binding.commentSendProgress.setVisibility(8);
        return Unit.INSTANCE;
    }
}
