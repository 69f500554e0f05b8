/*
 * Coroutine body that refreshes the video player's subscribe button once, without suspending.
 * create copies the captured activity into a new instance, and invoke builds one and runs
 * invokeSuspend at once.
 */
package app.ui;

import com.calbetor.animapp.activities.VideoPlayerActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class VideoPlayerStartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VideoPlayerActivity this$0;

    public VideoPlayerStartCoroutine(VideoPlayerActivity videoPlayerActivity, Continuation continuation) {
        super(2, continuation);
        this.this$0 = videoPlayerActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new VideoPlayerStartCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((VideoPlayerStartCoroutine) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown here, so updateSubscribeButton is reached only on a
        // normal resume; the body then returns Unit.
        ResultKt.throwOnFailure(obj);
        this.this$0.updateSubscribeButton();
        return Unit.INSTANCE;
    }
}
