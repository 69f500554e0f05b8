package app.ui;

import android.graphics.Bitmap;

import com.calbetor.animapp.activities.VideoPlayerActivity;

/**
 * Shows a captured frame on the player screen. create passes the same bitmap and activity to each
 * new instance.
 */
public final class CapturedPreviewCoroutine extends zf.h_2 implements eg.m_2 {
    public final Bitmap $bitmap;
    public final VideoPlayerActivity activity;

    public CapturedPreviewCoroutine(Bitmap bitmap, VideoPlayerActivity videoPlayerActivity, xf.f dVar) {
        super(2, dVar);
        this.$bitmap = bitmap;
        this.activity = videoPlayerActivity;
    }

    @Override
    public final xf.f create(Object obj, xf.f dVar) {
        return new CapturedPreviewCoroutine(this.$bitmap, this.activity, dVar);
    }

    @Override
    public final Object invoke(Object obj, Object dVar) {
        CapturedPreviewCoroutine capturedPreviewCoroutine = (CapturedPreviewCoroutine) create(obj, (xf.f) dVar);
        tf.w_2 unit = tf.w_2.a;
        capturedPreviewCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        u4.b_2.h0(obj);
        Bitmap bitmap = this.$bitmap;
        // A null bitmap is skipped silently, so callers may pass a capture result without checking
        // it.
        if (bitmap != null) {
            int i = VideoPlayerActivity.DEFAULT_ZERO;
            this.activity.showCapturedPreview(bitmap);
        }
        return tf.w_2.a;
    }
}
