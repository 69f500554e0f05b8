/*
 * Waits two seconds, then creates a subscription for the payment method and price held in a
 * PaymentManager. Failure messages go to callback, and outcomes go to onError with a
 * StripCallbackType.
 */
package app.util

import com.calbetor.animapp.App
import com.calbetor.animapp.helper.StripeHelper.StripCallbackType
import com.calbetor.animapp.response.DataResponse
import com.calbetor.animapp.response.isSuccess
import kotlinx.coroutines.delay
import app.network.ApiClient

internal suspend fun verifyPaymentCoroutine(state: PaymentManager) {
    delay(2000L)
    val paymentMethod = state.paymentMethod
    if (paymentMethod == null) {
        state.callback?.invoke("Payment method not valid. Please add another!")
        return
    }
    var response: DataResponse<String>? = null
    try {
        // If the call throws, response stays null, and the check below reports that as a generic
        // failure.
        response = ApiClient.getApi().createSubscription(
            state.paymentMethod!!.id!!,
            App.getAppConfig().paymentCountry,
            state.paymentItem?.priceId ?: ""
        )
    } catch (_: Throwable) {

    }
    if (response == null) {
        state.callback?.invoke("Something went wrong please try again later!")
        return
    }
    if (!response.isSuccess()) {
        state.callback?.invoke(response.msg ?: "Error processing payment!")
        return
    }
    // Non-blank data is forwarded with verifyPayment. Null or blank data reports
    // subscriptionSuccess with no data.
    if ((response.data as CharSequence?).isNotBlankText()) {
        state.onError?.invoke(
            StripCallbackType.verifyPayment,
            state.paymentMethod?.id,
            response.data
        )
    } else {
        state.onError?.invoke(StripCallbackType.subscriptionSuccess, state.paymentMethod?.id, null)
    }
}
