package app.util;

/** Stores a PlaybackTimer's pending seconds through retryDelay. */
public final class SaveTimerCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final PlaybackTimer timer;
    public final long time;
    public int label;

    public SaveTimerCoroutine(PlaybackTimer playbackTimer, long time, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.timer = playbackTimer;
        this.time = time;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object o, kotlin.coroutines.Continuation continuation) {
        return new SaveTimerCoroutine(this.timer, this.time, continuation);
    }

    @Override
    public final Object invoke(Object o, Object continuation) {
        return ((SaveTimerCoroutine) create(o, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        kotlin.ResultKt.throwOnFailure(o);
        if (this.label == 0) {
            this.label = 1;
            return RetryDelayCoroutineKt.retryDelay(this.timer, this.time, this);
        }
        return kotlin.Unit.INSTANCE;
    }
}
