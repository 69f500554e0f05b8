package app.util

import app.network.ApiClient
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.HomeActivity
import com.calbetor.animapp.helper.StripeHelper
import com.calbetor.animapp.model.payment.PaymentItem
import com.calbetor.animapp.model.payment.PricesRes
import com.calbetor.animapp.model.payment.UserPaymentSession
import com.stripe.android.PaymentAuthConfig
import com.stripe.android.PaymentSession
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentMethod

/**
 * Holds the Stripe client and the current payment state. The companion keeps a shared instance and
 * the loading and confirming flags.
 */
class PaymentManager {
    val stripe = Stripe(
        App.instance.applicationContext, publishableKey, enableLogging = false,
    )

    /**
     * Returns the price data, or null on any Throwable, including coroutine cancellation.
     */
    suspend fun fetchPrices() = try {
        ApiClient.getApi().getPrices(
            Stripe.API_VERSION,
            App.getAppConfig().paymentCountry,
            apiKey ?: ""
        ).data
    } catch (e: Throwable) {
        null
    }

    fun confirmPayment(
        activity: HomeActivity,
        paymentMethodId: String,
        clientSecret: String
    ) {
        // The 3DS2 settings are applied globally again before every confirmation.
        PaymentAuthConfig.init(
            PaymentAuthConfig.Builder()
                .set3ds2Config(
                    PaymentAuthConfig.Stripe3ds2Config.Builder()
                        // set a custom timeout
                        .setTimeout(60)
                        // set UI customization parameters
                        .setUiCustomization(
                            PaymentAuthConfig.Stripe3ds2UiCustomization.Builder()
                                .setLabelCustomization(
                                    PaymentAuthConfig.Stripe3ds2LabelCustomization.Builder()
                                        .setTextFontSize(12)
                                        .build()
                                )
                                .build()
                        )
                        .build()
                )
                .build()
        )

        // The outcome arrives through the activity's result callback, not as a return value.
        stripe.confirmPayment(
            activity,
            ConfirmPaymentIntentParams.createWithPaymentMethodId(
                paymentMethodId,
                clientSecret
            )
        )
    }

    @JvmField var callback: ((String) -> Unit)? = null
    @JvmField var onError: ((StripeHelper.StripCallbackType, String?, String?) -> Unit)? = null
    var onSuccess: ((StripeHelper.StripCallbackType, String?, String?) -> Unit)? = null
    @JvmField var paymentSession: PaymentSession? = null
    @JvmField var paymentMethod: PaymentMethod? = null
    @JvmField var userPaymentSession: UserPaymentSession? = null
    var paymentItem: PaymentItem? = null
    @JvmField var customerSession: com.stripe.android.CustomerSession? = null

    companion object {
        var apiKey: String? = null
        const val TAG = "PaymentManager"
        @JvmField var resetSession = false
        /**
         * Resolved on first access through LinkLoader. Constructing a PaymentManager triggers it.
         */
        val publishableKey: String by lazy(LinkLoader.publishableKey)

        var instance: PaymentManager? = null

        var isLoading = false
        var isConfirming = false
        var isActivityDestroyed = false

    }

}
