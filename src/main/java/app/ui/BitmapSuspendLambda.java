/*
 * Runs the saving of a captured bitmap as a coroutine body. create copies the activity and bitmap
 * into a fresh instance bound to the given continuation, and invoke builds that instance and
 * starts it with Unit. invokeSuspend passes the bitmap to the activity's saveCapturedImage with
 * true and returns that call's result to the coroutine machinery.
 */
package app.ui;

import android.graphics.Bitmap;

import com.calbetor.animapp.activities.VideoPlayerActivity;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class BitmapSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VideoPlayerActivity activity;
    public final Bitmap bitmap;

    public BitmapSuspendLambda(Bitmap bitmap, VideoPlayerActivity videoPlayerActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = videoPlayerActivity;
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BitmapSuspendLambda(this.bitmap, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BitmapSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the value it resumes with holds a failure, so no save starts after an error.
        ResultKt.throwOnFailure(obj);
        return this.activity.saveCapturedImage(this.bitmap, true);
    }
}
