package app.util;

import android.widget.TextView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;

/**
 * Waits the given milliseconds, then enables the view again.
 */
public final class DisableTemporarilyJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long millis;
    public final TextView view;
    public int label;

    public DisableTemporarilyJob(long millis, TextView view, Continuation completion) {
        super(2, completion);
        this.millis = millis;
        this.view = view;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new DisableTemporarilyJob(this.millis, this.view, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((DisableTemporarilyJob) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (this.label == 0) {
            this.label = 1;
            if (DelayKt.delay(this.millis, this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
        }
        this.view.setEnabled(true);
        return Unit.INSTANCE;
    }
}
