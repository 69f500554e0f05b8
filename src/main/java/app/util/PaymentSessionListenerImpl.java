/*
 * Relays PaymentSession events from the Stripe SDK to the shared PaymentManager. The end of
 * communication is reported through onError with paymentSessionInit, SDK errors are passed as text
 * to callback, and changed session data updates the stored payment method. Both callbacks are
 * optional and are skipped when unset.
 */
package app.util;

import com.calbetor.animapp.helper.StripeHelper.StripCallbackType;
import com.stripe.android.PaymentSession;
import com.stripe.android.PaymentSessionData;
import com.stripe.android.model.PaymentMethod;

import app.logging.LogDispatcher;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentSessionListenerImpl implements PaymentSession.PaymentSessionListener {

    public final PaymentManager manager;

    public PaymentSessionListenerImpl(PaymentManager paymentManager) {
        manager = paymentManager;
    }

    @Override
    public final void onCommunicatingStateChanged(boolean isCommunicating) {
        LogDispatcher.debug(new Object[0]);

        // Only the change to not communicating is reported; the method and secret come from
        // userPaymentSession, or are null when no session exists.
        if (!isCommunicating) {
            PaymentManager paymentManager = manager;
            Function3 onError = paymentManager.onError;
            if (onError != null) {
                onError.invoke(
                        StripCallbackType.paymentSessionInit,
                        paymentManager.userPaymentSession != null ? paymentManager.userPaymentSession.getPaymentMethod() : null,
                        paymentManager.userPaymentSession != null
                                ? paymentManager.userPaymentSession.getClientSecret() : null
                );
            }
        }
    }

    @Override
    public final void onError(int errorCode,
                        String errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        // The error code is only logged; callback receives just the message.
        LogDispatcher.clear(new Object[]{errorCode});
        Function1 callback = manager.callback;
        if (callback != null) {
            callback.invoke(errorMessage);
        }
    }

    @Override
    public final void onPaymentSessionDataChanged(PaymentSessionData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        data.toString();
        LogDispatcher.debug(new Object[0]);

        data.isPaymentReadyToCharge();
        LogDispatcher.clear();

        // When getUseGooglePay() is true, the stored payment method is left as it was; otherwise
        // it is replaced, even by null.
        if (!data.getUseGooglePay()) {
            PaymentMethod paymentMethod = data.getPaymentMethod();
            manager.paymentMethod = paymentMethod;
        }
    }
}
