// Stand-in for stripe-android's com.stripe.android.PaymentAuthConfig (not served): 3DS2 settings, kept and unused.
package com.stripe.android

class PaymentAuthConfig private constructor(val stripe3ds2Config: Stripe3ds2Config?) {
    class Builder {
        private var config: Stripe3ds2Config? = null
        fun set3ds2Config(config: Stripe3ds2Config) = apply { this.config = config }
        fun build() = PaymentAuthConfig(config)
    }

    class Stripe3ds2Config(val timeout: Int, val uiCustomization: Stripe3ds2UiCustomization?) {
        class Builder {
            private var timeout = 5
            private var uiCustomization: Stripe3ds2UiCustomization? = null
            fun setTimeout(timeout: Int) = apply { this.timeout = timeout }
            fun setUiCustomization(ui: Stripe3ds2UiCustomization) = apply { uiCustomization = ui }
            fun build() = Stripe3ds2Config(timeout, uiCustomization)
        }
    }

    class Stripe3ds2UiCustomization(val labelCustomization: Stripe3ds2LabelCustomization?) {
        class Builder {
            private var label: Stripe3ds2LabelCustomization? = null
            fun setLabelCustomization(label: Stripe3ds2LabelCustomization) = apply { this.label = label }
            fun build() = Stripe3ds2UiCustomization(label)
        }
    }

    class Stripe3ds2LabelCustomization(val textFontSize: Int) {
        class Builder {
            private var size = 0
            fun setTextFontSize(size: Int) = apply { this.size = size }
            fun build() = Stripe3ds2LabelCustomization(size)
        }
    }

    companion object {
        var instance: PaymentAuthConfig? = null
            private set

        @JvmStatic
        fun init(config: PaymentAuthConfig) {
            instance = config
        }
    }
}
