/*
 * Fetches payment prices and shows them in a custom alert dialog where the user picks an item and
 * subscribes. A null response or an empty item list stops early with an error toast. Otherwise one
 * item is ensured to be selected in the shared selection, the dialog's layout is inflated and
 * filled, the items are bound by the selection object, and the subscribe button is wired to a
 * close callback. Every path calls activity.launchDeferredWork before returning or showing the
 * dialog. After show, ShowDialogJob runs in the activity's lifecycleScope.
 */
package app.util

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.binding.PaymentListLayoutBinding
import app.binding.WrappedViewBinding
import menus.AlertDialogBuilder
import dialogs.AlertDialog2
import app.ui.DispatchClickListener
import app.ui.ResponseCallback
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.HomeActivity
import kotlinx.coroutines.launch

class PaymentListLoader(
    private val paymentRepository: PaymentManager,
    private val activity: HomeActivity,
    private val selection: PaymentLoader
) {

    suspend fun execute() {
        // fetchPrices is suspending, so this waits for the repository before any UI is touched.
        val paymentResponse = paymentRepository.fetchPrices()
        if (paymentResponse == null) {
            activity.launchDeferredWork()
            showToastMessage(
                activity,
                0,
                "Something went wrong please try again later!"
            )
            return
        }
        val paymentItems = paymentResponse.paymentItems
        // An empty list is treated like a failed request, which also keeps first() below from
        // throwing.
        if (paymentItems.isEmpty()) {
            activity.launchDeferredWork()
            showToastMessage(
                activity,
                0,
                "Something went wrong please try again later!"
            )
            return
        }
        // The first item flagged as selected wins; for [A false, B true, C true], B is chosen.
        selection.selectedPayment = paymentItems.find { it.selected }
        if (selection.selectedPayment == null) {
            // With no flagged item, the first one is marked and stored so the dialog always opens
            // with a selection.
            paymentItems.first().selected = true
            selection.selectedPayment = paymentItems.first()
        }

        val mainTitle = paymentResponse.mainTitle
        val note = paymentResponse.note
        val onClickCloseDialog = ResponseCallback(tag = 2, selection, activity)
        // The dark-mode setting on the App instance chooses which builder constructor is used.
        val builder: AlertDialogBuilder = if (App.instance.darkMode) {
            AlertDialogBuilder(activity, 0)
        } else {
            AlertDialogBuilder(activity)
        }
        val dialog = builder.dialog as AlertDialog2
        run {
            val viewBinding =
                PaymentListLayoutBinding.inflate(activity.layoutInflater, null, false)
            val customView: View = viewBinding.root
            dialog.customView = customView
            dialog.layoutResId = -1
            // The existing dialog instance is refreshed only when one already exists.
            if (dialog.dialogInstance != null) {
                dialog.refresh()
            }
            val dialogText = viewBinding.note
            val dialogTitle = viewBinding.mainTitle
            val subscribeButton = viewBinding.subscribeButton
            dialogText.text = note
            // A blank note hides its view entirely (GONE) instead of leaving empty space.
            dialogText.visibility =
                if (isNotBlankText(note)) View.VISIBLE else View.GONE
            dialogTitle.text = mainTitle

            // The selection object gets the binding's root, title, note, item list and button
            // views, so it can fill the list and track later picks.
            selection.bindPaymentItems(paymentItems, activity, WrappedViewBinding(viewBinding.root, viewBinding.mainTitle, viewBinding.note, viewBinding.paymentItems, viewBinding.subscribeButton))
            subscribeButton.setOnClickListener(
                DispatchClickListener(
                    11,
                    onClickCloseDialog,
                    dialog
                )
            )
            activity.launchDeferredWork()
            dialog.show()
            // lifecycleScope cancels this job when the activity is destroyed.
            activity.lifecycleScope.launch {
                ShowDialogJob(dialog).execute()
            }
        }
    }

}
