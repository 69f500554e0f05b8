/*
 * Sets up the Stripe PaymentSession on the PaymentManager for a HomeActivity, or reuses the one
 * already there. When a session exists and PaymentManager.resetSession is false, it skips setup
 * and reports paymentSessionInit through the manager's onError listener with the current payment
 * method and client secret. Either of those values may be null. Otherwise it clears the reset
 * flag, creates a session that requires no shipping info and lets saved payment methods be
 * deleted, stores it on the manager, and initialises it with a PaymentSessionListenerImpl. invoke
 * returns Unit in every case.
 */
package app.util;

import com.calbetor.animapp.activities.HomeActivity;
import com.calbetor.animapp.helper.StripeHelper.StripCallbackType;
import com.calbetor.animapp.model.payment.UserPaymentSession;
import com.stripe.android.PaymentSession;
import com.stripe.android.PaymentSessionConfig;

public final class PaymentSessionInitJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object>
{
    public final PaymentManager this$0;
    public final HomeActivity $activity;
    
    public PaymentSessionInitJob(final PaymentManager this$0, final HomeActivity $activity, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = this$0;
        this.$activity = $activity;
    }
    
    @Override
    public final kotlin.coroutines.Continuation create(final Object o, final kotlin.coroutines.Continuation continuation) {
        return new PaymentSessionInitJob(this.this$0, this.$activity, continuation);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final PaymentSessionInitJob job = (PaymentSessionInitJob) this.create(o, (kotlin.coroutines.Continuation) o2);
        final kotlin.Unit unit = kotlin.Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        kotlin.ResultKt.throwOnFailure(o);
        final PaymentManager manager = this.this$0;
        manager.getClass();
        final HomeActivity activity = this.$activity;
        // A null activity throws here, before any session is created or reused.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        final bo.a_2 tree = bo.b_2.a;
        final Object[] args = new Object[0];
        tree.getClass();
        bo.a_2.a(args);
        // An existing session is reused unless a reset was requested
        if (manager.paymentSession != null && !PaymentManager.resetSession) {
            // With no listener set, the existing session is reused without any notification.
            final kotlin.jvm.functions.Function3 listener = manager.onError;
            if (listener != null) {
                final StripCallbackType paymentSessionInit = StripCallbackType.paymentSessionInit;
                final UserPaymentSession userPaymentSession = manager.userPaymentSession;
                // Both values come from userPaymentSession, so when it is null the listener gets
                // null for each.
                final String paymentMethod = userPaymentSession != null ? userPaymentSession.getPaymentMethod() : null;
                final UserPaymentSession userPaymentSession2 = manager.userPaymentSession;
                listener.invoke(paymentSessionInit, paymentMethod, userPaymentSession2 != null ? userPaymentSession2.getClientSecret() : null);
            }
        }
        else {
            // The flag is cleared first, so the next run reuses the session created here unless a
            // reset is requested again.
            PaymentManager.resetSession = false;
            (manager.paymentSession = new PaymentSession(activity,
                    new PaymentSessionConfig.Builder().setShippingInfoRequired(false).setShippingMethodsRequired(false)
                    .setCanDeletePaymentMethods(true).build())).init(new PaymentSessionListenerImpl(manager));
        }
        return kotlin.Unit.INSTANCE;
    }
}
