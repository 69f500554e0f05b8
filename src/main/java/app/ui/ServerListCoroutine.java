package app.ui;

import com.calbetor.animapp.activities.VideoPlayerActivity;

/**
 * Opens the server list and attaches a selection handler to it.
 */
public final class ServerListCoroutine extends zf.h_2 implements eg.m_2 {
    public final VideoPlayerActivity activity;

    public ServerListCoroutine(VideoPlayerActivity videoPlayerActivity, xf.f dVar) {
        super(2, dVar);
        this.activity = videoPlayerActivity;
    }

    @Override
    public final xf.f create(Object obj, xf.f dVar) {
        return new ServerListCoroutine(this.activity, dVar);
    }

    @Override
    public final Object invoke(Object obj, Object dVar) {
        ServerListCoroutine serverListCoroutine = (ServerListCoroutine) create(obj, (xf.f) dVar);
        tf.w_2 unit = tf.w_2.a;
        serverListCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        u4.b_2.h0(obj);
        int i = VideoPlayerActivity.DEFAULT_ZERO;
        VideoPlayerActivity videoPlayerActivity = this.activity;
        // showServerList runs first, then the handler is set on serverListFragment. That field is
        // dereferenced directly, so it must not be null here.
        videoPlayerActivity.showServerList(true);
        videoPlayerActivity.serverListFragment.serverSelectListener = new ServerSelectHandler(videoPlayerActivity);
        return tf.w_2.a;
    }
}
