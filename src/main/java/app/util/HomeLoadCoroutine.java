/*
 * As a coroutine body, shows a toast with the stored message on the HomeActivity and then starts
 * that activity's deferred work. create binds the same activity and message to a new completion,
 * and invoke runs that copy at once.
 */
package app.util;

import com.calbetor.animapp.activities.HomeActivity;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class HomeLoadCoroutine
        extends SuspendLambda
        implements Function2<Object, Object, Object> {

    public final HomeActivity activity;
    public final String message;

    public HomeLoadCoroutine(
            HomeActivity activity, String message, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final Continuation create(Object value,
                                     Continuation completion) {
        return new HomeLoadCoroutine(
                this.activity, message, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        HomeLoadCoroutine coroutine =
                (HomeLoadCoroutine) create((CoroutineScope) p1, (Continuation) p2);
        // The body's own result is dropped, so invoke always answers Unit.
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        HomeActivity activity = this.activity;
        // The toast call comes before launchDeferredWork, so it has already been made if that work
        // throws.
        UiExtensionsKt.showToastMessage(activity, 1, this.message);
        activity.launchDeferredWork();

        return Unit.INSTANCE;
    }
}
