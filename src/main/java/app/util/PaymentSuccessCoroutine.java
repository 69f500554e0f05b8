/*
 * A coroutine body that reloads payment info for the HomeActivity through PaymentLoader whenever
 * it is invoked with a Boolean. create copies owner and activity into a new instance for each
 * call.
 */
package app.util;

import com.calbetor.animapp.activities.HomeActivity;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class PaymentSuccessCoroutine extends SuspendLambda
        implements Function2<Object, Object, Object> {

    public final PaymentLoader owner;
    public final HomeActivity activity;

    /**
     * The argument order puts activity before owner.
     */
    public PaymentSuccessCoroutine(HomeActivity activity,
                                   PaymentLoader owner,
                                   Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value,
                                     Continuation completion) {
        PaymentLoader owner = this.owner;
        return new PaymentSuccessCoroutine(activity, owner, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a non-null Boolean, or the cast or unboxing throws; its value is otherwise
        // ignored, so true and false both reload.
        boolean success = (Boolean) p1;
        Continuation completion = (Continuation) p2;
        PaymentSuccessCoroutine coroutine =
                (PaymentSuccessCoroutine) create(Boolean.valueOf(success), completion);
        // invokeSuspend's result is dropped, and Unit is always returned.
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        owner.loadPaymentInfo(activity);
        return Unit.INSTANCE;
    }
}
