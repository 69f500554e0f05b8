// Stand-in for stripe-android's PaymentSession and its config/data types (not served):
// it never reaches Stripe, so every request ends in onError and no payment method is ever chosen.
package com.stripe.android

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import com.stripe.android.model.PaymentMethod

class PaymentSession(activity: ComponentActivity, private val config: PaymentSessionConfig) {
    private var listener: PaymentSessionListener? = null

    fun init(listener: PaymentSessionListener) {
        this.listener = listener
        fail()
    }

    fun presentPaymentMethodSelection(selectedPaymentMethodId: String?) = fail()

    fun handlePaymentData(requestCode: Int, resultCode: Int, data: Intent): Boolean = false

    private fun fail() {
        Handler(Looper.getMainLooper()).post { listener?.onError(0, "Payments are not available") }
    }

    interface PaymentSessionListener {
        fun onCommunicatingStateChanged(isCommunicating: Boolean)
        fun onError(errorCode: Int, errorMessage: String)
        fun onPaymentSessionDataChanged(data: PaymentSessionData)
    }
}

class PaymentSessionConfig private constructor(
    val isShippingInfoRequired: Boolean,
    val isShippingMethodRequired: Boolean,
    val canDeletePaymentMethods: Boolean,
) {
    class Builder {
        private var shippingInfo = true
        private var shippingMethods = true
        private var canDelete = true
        fun setShippingInfoRequired(required: Boolean) = apply { shippingInfo = required }
        fun setShippingMethodsRequired(required: Boolean) = apply { shippingMethods = required }
        fun setCanDeletePaymentMethods(canDelete: Boolean) = apply { this.canDelete = canDelete }
        fun build() = PaymentSessionConfig(shippingInfo, shippingMethods, canDelete)
    }
}

data class PaymentSessionData(
    val isPaymentReadyToCharge: Boolean = false,
    val useGooglePay: Boolean = false,
    val paymentMethod: PaymentMethod? = null,
)
