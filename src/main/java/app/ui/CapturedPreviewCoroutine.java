/*
 * Coroutine body that hands a captured frame to VideoPlayerActivity for display. It never
 * suspends: invoke builds a fresh instance through create, runs its invokeSuspend at once and
 * returns Unit.
 */
package app.ui;

import android.graphics.Bitmap;

import com.calbetor.animapp.activities.VideoPlayerActivity;

public final class CapturedPreviewCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Bitmap $bitmap;
    public final VideoPlayerActivity activity;

    public CapturedPreviewCoroutine(Bitmap bitmap, VideoPlayerActivity videoPlayerActivity, kotlin.coroutines.Continuation dVar) {
        super(2, dVar);
        this.$bitmap = bitmap;
        this.activity = videoPlayerActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation dVar) {
        return new CapturedPreviewCoroutine(this.$bitmap, this.activity, dVar);
    }

    @Override
    public final Object invoke(Object obj, Object dVar) {
        CapturedPreviewCoroutine capturedPreviewCoroutine = (CapturedPreviewCoroutine) create(obj, (kotlin.coroutines.Continuation) dVar);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        capturedPreviewCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resume value carries a failure, so the preview is only shown after a
        // normal resume.
        kotlin.ResultKt.throwOnFailure(obj);
        Bitmap bitmap = this.$bitmap;
        // A null bitmap is skipped silently; nothing is shown and the coroutine still completes
        // with Unit.
        if (bitmap != null) {
            this.activity.showCapturedPreview(bitmap);
        }
        return kotlin.Unit.INSTANCE;
    }
}
