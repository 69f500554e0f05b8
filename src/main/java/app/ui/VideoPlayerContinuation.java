/*
 * Continuation state for VideoPlayerActivity.fetchAnimeAndPlay. It holds the resume result, a
 * label and two activity slots. On resume it stores the result, sets the sign bit of label, and
 * calls fetchAnimeAndPlay again with itself, returning whatever that call returns.
 */
package app.ui;

import com.calbetor.animapp.activities.VideoPlayerActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VideoPlayerContinuation extends ContinuationImpl {
    public VideoPlayerActivity L$0;
    public VideoPlayerActivity L$1;
    public Object result;
    public int label;
    public final VideoPlayerActivity this$0;

    public VideoPlayerContinuation(VideoPlayerActivity videoPlayerActivity, Continuation continuation) {
        super(continuation);
        this.this$0 = videoPlayerActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return VideoPlayerActivity.fetchAnimeAndPlay(this.this$0, this);
    }
}
