// Stand-in for stripe-android's com.stripe.android.Stripe (not served): no payment is ever confirmed.
package com.stripe.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.stripe.android.model.ConfirmPaymentIntentParams

class Stripe(
    context: Context,
    publishableKey: String,
    stripeAccountId: String? = null,
    enableLogging: Boolean = false,
) {
    /** Starts nothing, so no payment result ever comes back. */
    fun confirmPayment(activity: Activity, confirmPaymentIntentParams: ConfirmPaymentIntentParams) {}

    /** Never recognises a result as a payment result. */
    fun onPaymentResult(requestCode: Int, data: Intent?, callback: ApiResultCallback<PaymentIntentResult>): Boolean = false

    companion object {
        const val API_VERSION = "2020-03-02"
    }
}
