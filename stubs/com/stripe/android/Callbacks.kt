// Stand-ins for stripe-android's callback types and PaymentIntentResult (not served).
package com.stripe.android

import com.stripe.android.model.PaymentIntent

interface ApiResultCallback<in ResultType> {
    fun onSuccess(result: ResultType)
    fun onError(e: Exception)
}

interface EphemeralKeyUpdateListener {
    fun onKeyUpdate(stripeResponseJson: String)
}

interface EphemeralKeyProvider {
    fun createEphemeralKey(apiVersion: String, keyUpdateListener: EphemeralKeyUpdateListener)
}

class PaymentIntentResult(val intent: PaymentIntent)
