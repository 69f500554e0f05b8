/*
 * Coroutine body that passes a captured bitmap to VideoPlayerActivity.saveCapturedImage with
 * false. create passes the bitmap and activity into a new instance, and invoke builds one and runs
 * invokeSuspend straight away.
 */
package app.ui;

import android.graphics.Bitmap;

import com.calbetor.animapp.activities.VideoPlayerActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class VideoThumbnailCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap $bitmap;
    public final VideoPlayerActivity this$1;

    public VideoThumbnailCoroutine(Bitmap bitmap, VideoPlayerActivity videoPlayerActivity, Continuation continuation) {
        super(2, continuation);
        this.this$1 = videoPlayerActivity;
        this.$bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new VideoThumbnailCoroutine(this.$bitmap, this.this$1, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((VideoThumbnailCoroutine) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Whatever saveCapturedImage returns becomes this coroutine's result instead of Unit; a
        // failed resume value is rethrown first, so the save runs only on a normal resume.
        return this.this$1.saveCapturedImage(this.$bitmap, false);
    }
}
