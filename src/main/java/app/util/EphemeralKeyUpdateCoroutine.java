/*
 * Delivers a customer's ephemeral key to the Stripe SDK from an existing payment session, then
 * reports through PaymentManager. invokeSuspend passes the session's ephemeral key JSON to the
 * listener. Afterwards, if the manager's onError callback is set, it calls that callback with
 * StripCallbackType.customerSuccess, the payment method and the client secret. create copies the
 * three fields into a new instance for each run, and invoke runs that copy straight away.
 */
package app.util;

import com.calbetor.animapp.helper.StripeHelper.StripCallbackType;
import com.calbetor.animapp.model.payment.UserPaymentSession;
import com.stripe.android.EphemeralKeyUpdateListener;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class EphemeralKeyUpdateCoroutine extends SuspendLambda
        implements Function2<Object, Object, Object> {

    public final EphemeralKeyUpdateListener listener;
    public final UserPaymentSession session;
    public final PaymentManager host;

    public EphemeralKeyUpdateCoroutine(
            EphemeralKeyUpdateListener listener,
            UserPaymentSession session,
            PaymentManager host,
            Continuation completion) {
        super(2, completion);
        this.listener = listener;
        this.session = session;
        this.host = host;
    }

    @Override
    public final Continuation create(Object value,
                                     Continuation completion) {
        UserPaymentSession session = this.session;
        PaymentManager host = this.host;
        EphemeralKeyUpdateListener listener = this.listener;
        return new EphemeralKeyUpdateCoroutine(
                listener, session, host, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Object coroutine =
                create((CoroutineScope) p1, (Continuation) p2);
        return ((EphemeralKeyUpdateCoroutine)coroutine)
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        UserPaymentSession session = this.session;
        // A null session throws a NullPointerException here, before the listener receives
        // anything.
        Intrinsics.checkNotNull(session);
        String key = session.getEphemeralKeyJson();
        listener.onKeyUpdate(key);

        Unit unit;
        Function3 onError = host.onError;
        // The callback is optional: when it is unset, nothing more happens and the body returns
        // null instead of Unit.
        if (onError != null) {
            onError.invoke(
                    StripCallbackType.customerSuccess,
                    session.getPaymentMethod(),
                    session.getClientSecret()
            );
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        return unit;
    }
}
