/*
 * As a coroutine body, shows a toast of the stored message and duration in the given context.
 * create copies context, message and duration into a new instance tied to the new completion, and
 * invoke builds one such copy and runs its body at once.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class ToastCoroutine extends SuspendLambda
        implements Function2<Object, Object, Object> {

    public final Context context;
    public final String message;
    public final int duration;

    /**
     * duration goes to Toast.makeText unchanged, so it must be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public ToastCoroutine(Context context,
                          String message,
                          int duration,
                          Continuation completion) {
        super(2, completion);
        this.context = context;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public final Continuation create(Object value,
                                     Continuation completion) {
        String message = this.message;
        int duration = this.duration;
        return new ToastCoroutine(
                this.context, message, duration, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a CoroutineScope or the cast throws ClassCastException, even though create
        // ignores that value.
        Object coroutine =
                create((CoroutineScope) p1, (Continuation) p2);
        return ((ToastCoroutine)coroutine)
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        String message = this.message;
        int duration = this.duration;
        Toast.makeText(context, message, duration)
                .show();
        return Unit.INSTANCE;
    }
}
