package app.ui;

import android.graphics.Bitmap;

import com.calbetor.animapp.activities.VideoPlayerActivity;

import continuation.Continuation2;
import core.Unit;
import coroutine.SuspendLambda;
import functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import results.CoroutineUtils;

/**
 * Coroutine body that calls saveAndShareBitmap for the captured bitmap with the flag set to true.
 */
public final class BitmapSuspendLambda extends SuspendLambda implements Function2 {
    public final VideoPlayerActivity activity;
    public final Bitmap bitmap;

    public BitmapSuspendLambda(Bitmap bitmap, VideoPlayerActivity videoPlayerActivity, Continuation2 continuation) {
        super(2, continuation);
        this.activity = videoPlayerActivity;
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        // Each start gets a fresh instance holding the same bitmap and activity. The scope
        // argument is not used.
        return new BitmapSuspendLambda(this.bitmap, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BitmapSuspendLambda) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any saving happens.
        CoroutineUtils.throwOnFailure(obj);
        return VideoPlayerActivity.saveAndShareBitmap(this.activity, this.bitmap, true);
    }
}
