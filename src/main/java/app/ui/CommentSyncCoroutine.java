/*
 * Coroutine body that starts a background load through the video player's link fetcher session.
 * create copies the captured activity into a fresh instance, and invoke builds one and runs
 * invokeSuspend at once. invokeSuspend has no suspension point, so it finishes in a single pass
 * and returns Unit.
 */
package app.ui;

import com.calbetor.animapp.activities.VideoPlayerActivity;

import builders.CoroutineBuilders;
import app.logging.LogDispatcher;
import app.player.LinkActionsLoader;
import app.player.WebLinkSession;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CommentSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VideoPlayerActivity this$0;

    public CommentSyncCoroutine(VideoPlayerActivity videoPlayerActivity, Continuation continuation) {
        super(2, continuation);
        this.this$0 = videoPlayerActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CommentSyncCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((CommentSyncCoroutine) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure passed in as the resume value is rethrown before any work is done.
        ResultKt.throwOnFailure(obj);
        LogDispatcher.verbose(new Object[0]);
        WebLinkSession linkFetcher = this.this$0.getLinkFetcher();
        // With no fetcher session, nothing is launched and the body just returns.
        if (linkFetcher != null) {
            WebLinkSession $this$run = linkFetcher;
            // The load is launched in the session's own scope on the IO dispatcher, so it is not a
            // child of this coroutine and keeps running after invokeSuspend returns; the new job
            // replaces whatever the session's job field held before.
            $this$run.job = CoroutineBuilders.launch($this$run.scope, kotlinx.coroutines.Dispatchers.getIO(), 0, (Function2<Object, Object, Object>) (scope, c) -> new LinkActionsLoader(linkFetcher).load((CoroutineScope) scope, (Continuation) c), 2);
        }
        return Unit.INSTANCE;
    }
}
