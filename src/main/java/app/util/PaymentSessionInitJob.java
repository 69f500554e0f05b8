package app.util;

import com.calbetor.animapp.activities.HomeActivity;
import com.calbetor.animapp.helper.StripeHelper$StripCallbackType;
import com.calbetor.animapp.model.payment.UserPaymentSession;
import com.stripe.android.PaymentSession;
import com.stripe.android.PaymentSessionConfig;

/**
 * Coroutine body that reuses or creates the Stripe payment session for the activity.
 */
public final class PaymentSessionInitJob extends zf.h_2 implements eg.m_2
{
    public final PaymentManager this$0;
    public final HomeActivity $activity;
    
    public PaymentSessionInitJob(final PaymentManager this$0, final HomeActivity $activity, final xf.f continuation) {
        super(2, continuation);
        this.this$0 = this$0;
        this.$activity = $activity;
    }
    
    @Override
    public final xf.f create(final Object o, final xf.f continuation) {
        return new PaymentSessionInitJob(this.this$0, this.$activity, continuation);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The job's result is discarded and the unit value is always returned.
        final PaymentSessionInitJob job = (PaymentSessionInitJob) this.create(o, (xf.f) o2);
        final tf.w_2 unit = tf.w_2.a;
        job.invokeSuspend(unit);
        return unit;
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        u4.b_2.h0(o);
        final PaymentManager manager = this.this$0;
        manager.getClass();
        final HomeActivity activity = this.$activity;
        pc.g.M(activity, "activity");
        final bo.a_2 tree = bo.b_2.a;
        final Object[] args = new Object[0];
        tree.getClass();
        bo.a_2.a(args);
        // An existing session is reused unless a reset was requested
        if (manager.paymentSession != null && !PaymentManager.resetSession) {
            // On reuse the listener gets the stored payment method and client secret, and both are
            // null when there is no user payment session.
            final eg.n_2 listener = manager.onError;
            if (listener != null) {
                final StripeHelper$StripCallbackType paymentSessionInit = StripeHelper$StripCallbackType.paymentSessionInit;
                final UserPaymentSession userPaymentSession = manager.userPaymentSession;
                final String paymentMethod = userPaymentSession != null ? userPaymentSession.getPaymentMethod() : null;
                final UserPaymentSession userPaymentSession2 = manager.userPaymentSession;
                listener.invoke(paymentSessionInit, paymentMethod, userPaymentSession2 != null ? userPaymentSession2.getClientSecret() : null);
            }
        }
        else {
            // The flag is static and shared by all managers. Clearing it before creating means one
            // reset request rebuilds the session only once.
            PaymentManager.resetSession = false;
            (manager.paymentSession = new PaymentSession(activity,
                    new PaymentSessionConfig.Builder().setShippingInfoRequired(false).setShippingMethodsRequired(false)
                    .setCanDeletePaymentMethods(true).build())).init(new PaymentSessionListener(manager));
        }
        return tf.w_2.a;
    }
}
