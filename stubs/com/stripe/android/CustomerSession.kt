// Stand-in for stripe-android's com.stripe.android.CustomerSession (not served): no customer session is ever kept.
package com.stripe.android

class CustomerSession private constructor() {
    companion object {
        @JvmStatic
        fun endCustomerSession() {}
    }
}
