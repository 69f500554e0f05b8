// Stand-ins for stripe-android's model classes (not served): only the fields the app reads.
package com.stripe.android.model

data class PaymentMethod(val id: String?)

data class PaymentIntent(val id: String?, val lastPaymentError: Error?) {
    data class Error(val message: String?)
}

class ConfirmPaymentIntentParams private constructor(val paymentMethodId: String, val clientSecret: String) {
    companion object {
        @JvmStatic
        fun createWithPaymentMethodId(paymentMethodId: String, clientSecret: String) =
            ConfirmPaymentIntentParams(paymentMethodId, clientSecret)
    }
}
