/*
 * Resumption object for VideoPlayerActivity.loadEpisodeFromIntent: each resume stores the result
 * and calls that method again with a null first argument and this continuation.
 */
package app.ui;

import com.calbetor.animapp.activities.VideoPlayerActivity;

public final class LoadEpisodeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public VideoPlayerActivity savedActivity;
    public int I$0;
    public Object L$0;
    public int label;
    public final VideoPlayerActivity activity;
    public Object result;

    public LoadEpisodeContinuation(VideoPlayerActivity videoPlayerActivity, kotlin.coroutines.Continuation dVar) {
        super(dVar);
        this.activity = videoPlayerActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR sets the sign bit of label and leaves its lower bits unchanged.
        this.label |= 0x80000000;
        return this.activity.loadEpisodeFromIntent(null, this);
    }
}
