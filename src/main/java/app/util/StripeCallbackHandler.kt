package app.util

import androidx.lifecycle.lifecycleScope
import com.calbetor.animapp.activities.HomeActivity
import com.calbetor.animapp.helper.StripeHelper
import com.calbetor.animapp.model.payment.PricesRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StripeCallbackHandler(
    private val activity: HomeActivity,
    private val paymentManager: PaymentManager,
    private val callback: PaymentLoader

) : (StripeHelper.StripCallbackType, String?, String?) -> Unit {

    /**
     * Dispatch is by ordinal, so reordering StripCallbackType changes which branch runs. Ordinals
     * 0 and 1 start jobs, 2 to 4 finish a purchase, and the rest are ignored.
     */
    override fun invoke(
        stripCallbackType: StripeHelper.StripCallbackType,
        paymentMethodId: String?,
        clientSecret: String?
    ) {
        // callback types are matched by their declaration order
        when (stripCallbackType.ordinal) {
            0 -> {
                // Runs on Main in the activity's lifecycle scope and is cancelled when the
                // activity is destroyed.
                activity.lifecycleScope.launch(
                    Dispatchers.Main,
                    block = PaymentSessionInitJob(
                        paymentManager,
                        activity, null
                    ) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit,
                )
            }

            1 -> {
                activity.lifecycleScope.launch(
                    Dispatchers.Main,
                    block = PaymentMethodSelectionJob(
                        activity,
                        callback,
                        paymentMethodId,
                        clientSecret,
                        paymentManager, null
                    ) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit,
                )
            }

            2 -> {
                activity.launchDeferredWork()
                activity.showToastMessage(1, "Thanks for purchase. Please restart app to verify purchase!")
            }

            4 -> {
                activity.launchDeferredWork()

                activity.showToastMessage(1, "Payment verification required!")
                // The toast appears in every case, but confirmation starts only when both the id
                // and the secret are present.
                if (paymentMethodId != null && clientSecret != null) {
                    paymentManager.confirmPayment(activity, paymentMethodId, clientSecret)
                }
            }

            3 -> {
                activity.launchDeferredWork()

                activity.showToastMessage(1, "Payment verified! Thanks for purchase!")
            }

            else -> {}
        }
    }
}
