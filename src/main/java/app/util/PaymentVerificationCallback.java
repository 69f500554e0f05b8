/*
 * Receives the outcome of confirming a Stripe payment intent and turns it into calls on the
 * PaymentManager's callbacks. A request error, or an intent that carries a last payment error,
 * goes to manager.callback as a message string. An intent without an error is reported as
 * subscriptionSuccessWithVerification through the onError listener. Each callback is skipped when
 * it is not set.
 */
package app.util;

import com.calbetor.animapp.helper.StripeHelper.StripCallbackType;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.model.PaymentIntent;

import kotlin.jvm.functions.Function1;

public final class PaymentVerificationCallback implements ApiResultCallback<PaymentIntentResult> {
    public final PaymentManager m;
    
    public PaymentVerificationCallback(final PaymentManager m) {
        this.m = m;
    }
    
    @Override
    public final void onError(final Exception ex) {
        // A null exception throws before the manager's callback is reached.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ex, "e");
        bo.b_2.a.getClass();
        bo.a_2.c();
        final Function1 callback = this.m.callback;
        if (callback != null) {
            callback.invoke("Payment verification error!");
        }
    }
    
    @Override
    public final void onSuccess(final PaymentIntentResult paymentIntentResult) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paymentIntentResult, "result");
        // Only the presence of lastPaymentError decides failure, so an error without a message
        // still counts as failure.
        final PaymentIntent.Error firstPaymentError = paymentIntentResult.getIntent().getLastPaymentError();
        final PaymentManager manager = this.m;
        if (firstPaymentError != null) {
            final Function1 callback = manager.callback;
            if (callback != null) {
                final PaymentIntent.Error lastPaymentError = paymentIntentResult.getIntent().getLastPaymentError();
                String message;
                // An error with no message falls back to the generic text.
                if ((lastPaymentError == null || (message = lastPaymentError.getMessage()) == null)) {
                    message = "Error verifying payment!";
                }
                callback.invoke(message);
            }
        }
        else {
            final kotlin.jvm.functions.Function3 listener = manager.onError;
            if (listener != null) {
                // Both extra arguments are null, unlike the paymentSessionInit report, which
                // passes the method and the secret.
                listener.invoke(StripCallbackType.subscriptionSuccessWithVerification, null, null);
            }
        }
        final bo.a_2 instance = bo.b_2.a;
        paymentIntentResult.toString();
        final Object[] copyOf = new Object[0];
        instance.getClass();
        bo.a_2.a(copyOf);
    }
}
