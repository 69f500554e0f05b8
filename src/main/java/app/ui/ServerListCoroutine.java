/*
 * Coroutine body that opens the server list in VideoPlayerActivity and then installs a
 * ServerSelectHandler as the list fragment's link-confirmed callback. It runs inside invoke, on a
 * fresh instance made by create.
 */
package app.ui;

import com.calbetor.animapp.activities.VideoPlayerActivity;

public final class ServerListCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final VideoPlayerActivity activity;

    public ServerListCoroutine(VideoPlayerActivity videoPlayerActivity, kotlin.coroutines.Continuation dVar) {
        super(2, dVar);
        this.activity = videoPlayerActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation dVar) {
        return new ServerListCoroutine(this.activity, dVar);
    }

    @Override
    public final Object invoke(Object obj, Object dVar) {
        ServerListCoroutine serverListCoroutine = (ServerListCoroutine) create(obj, (kotlin.coroutines.Continuation) dVar);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        serverListCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        VideoPlayerActivity videoPlayerActivity = this.activity;
        // The list is shown before the callback is set. serverListFragment is used without a null
        // check, so it must already exist when this runs, or a NullPointerException follows.
        videoPlayerActivity.showServerList(true);
        videoPlayerActivity.serverListFragment.setOnLinkConfirmed(new ServerSelectHandler(videoPlayerActivity));
        return kotlin.Unit.INSTANCE;
    }
}
