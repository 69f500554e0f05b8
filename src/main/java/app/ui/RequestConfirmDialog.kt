/*
 * Serves as a click callback that takes a request model and a view, hides the soft keyboard tied
 * to the search field, then asks for confirmation in a dialog. Only the positive button launches
 * sendAnimeRequestCoroutine, on the activity's lifecycle scope, so the request is bound to that
 * activity's lifetime. The negative button only dismisses the dialog.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import com.calbetor.animapp.activities.AnimeRequestActivity
import com.calbetor.animapp.model.NewAnimeRequestModel
import com.tapjoy.sdk.R
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class RequestConfirmDialog(private val activity: AnimeRequestActivity
) : (NewAnimeRequestModel, View) -> Unit {

    override fun invoke(model: NewAnimeRequestModel, view: View) {
        // Hide keyboard
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 asks for no extra hide options.
        imm.hideSoftInputFromWindow(
            activity.binding.searchText.windowToken,
            0
        )

        AlertDialog.Builder(activity)
            .setTitle(com.animejojo.animjojoapp.R.string.send_request)
            .setMessage(null)
            .setIcon(android.R.drawable.ic_menu_info_details)
            .setPositiveButton(R.string.yes, { _, _ -> activity.lifecycleScope.launch { sendAnimeRequestCoroutine(activity, model) } })
            .setNegativeButton("No", null)
            .show()
    }
}
