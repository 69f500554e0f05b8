/*
 * Coroutine body that asks VideoPlayerActivity to load the video at a captured position, passing
 * true as the second argument. invoke builds a new instance through create and runs it straight
 * away, so the load call happens inside invoke and Unit is returned.
 */
package app.ui;

import com.calbetor.animapp.activities.VideoPlayerActivity;

public final class LoadVideoByIdCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final VideoPlayerActivity activity;
    /**
     * Copied unchanged into each instance made by create; it is not range-checked here.
     */
    public final int position;

    public LoadVideoByIdCoroutine(VideoPlayerActivity videoPlayerActivity, int i, kotlin.coroutines.Continuation dVar) {
        super(2, dVar);
        this.activity = videoPlayerActivity;
        this.position = i;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation dVar) {
        return new LoadVideoByIdCoroutine(this.activity, this.position, dVar);
    }

    @Override
    public final Object invoke(Object obj, Object dVar) {
        LoadVideoByIdCoroutine loadVideoByIdCoroutine = (LoadVideoByIdCoroutine) create(obj, (kotlin.coroutines.Continuation) dVar);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        loadVideoByIdCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        this.activity.loadVideoById(this.position, true);
        return kotlin.Unit.INSTANCE;
    }
}
