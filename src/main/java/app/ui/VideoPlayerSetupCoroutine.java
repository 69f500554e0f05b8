/*
 * Coroutine body that shows the episode details on a VideoPlayerActivity once that activity has an
 * anime set. invoke creates a fresh instance through create and runs it once with Unit, and the
 * body does not suspend.
 */
package app.ui;

import com.calbetor.animapp.activities.VideoPlayerActivity;

public final class VideoPlayerSetupCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final VideoPlayerActivity activity;

    public VideoPlayerSetupCoroutine(final VideoPlayerActivity activity, final kotlin.coroutines.Continuation continuation2)
    {
        super(2, continuation2);
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation2)
    {
        return new VideoPlayerSetupCoroutine(activity, continuation2);
    }

    @Override
    public final Object invoke(final Object scope, final Object completion)
    {
        final VideoPlayerSetupCoroutine videoPlayerSetupCoroutine = (VideoPlayerSetupCoroutine)
            create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
        final kotlin.Unit instance = kotlin.Unit.INSTANCE;
        videoPlayerSetupCoroutine.invokeSuspend(instance);
        return instance;
    }

    @Override
    public final Object invokeSuspend(final Object obj)
    {
        // A failed resume result is rethrown before any UI work starts.
        kotlin.ResultKt.throwOnFailure(obj);
        final VideoPlayerActivity activity = this.activity;
        // A null anime skips the call, so running this before the anime is set has no effect, and
        // nothing here runs it again.
        if (activity.anime != null) activity.showEpisodeDetails();
        return kotlin.Unit.INSTANCE;
    }
}
