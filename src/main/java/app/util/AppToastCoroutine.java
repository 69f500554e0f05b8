/*
 * Shows a toast of the stored message for the stored duration, using the application context from
 * App.getInstance(). create copies both fields into a new instance tied to the given completion.
 * invoke builds one such copy and runs its body at once. invokeSuspend rethrows a failed incoming
 * result before any toast is shown.
 */
package app.util;

import android.widget.Toast;

import com.calbetor.animapp.App;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class AppToastCoroutine
        extends SuspendLambda
        implements Function2<Object, Object, Object> {

    public final String message;
    public final int duration;

    /**
     * duration reaches Toast.makeText unchanged, so it must be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG; it comes before the message in this constructor.
     */
    public AppToastCoroutine(int duration, String msg, Continuation completion) {
        super(2, completion);
        message = msg;
        this.duration = duration;
    }

    @Override
    public final Continuation create(
            Object value, Continuation completion) {
        return new AppToastCoroutine(
                duration, message, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Object coroutine =
                create((CoroutineScope) p1, (Continuation) p2);
        return ((AppToastCoroutine)coroutine)
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        Toast.makeText(
                App.getInstance().getApplicationContext(),
                message, duration
        ).show();

        return Unit.INSTANCE;
    }
}
