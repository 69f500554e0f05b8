package com.calbetor.animapp.helper

object StripeHelper {
    /**
     * Steps of the Stripe flow reported to PaymentManager's listeners. StripeCallbackHandler
     * dispatches by ordinal, so the order matters.
     */
    enum class StripCallbackType {
        customerSuccess,
        paymentSessionInit,
        subscriptionSuccess,
        subscriptionSuccessWithVerification,
        verifyPayment,
    }
}
