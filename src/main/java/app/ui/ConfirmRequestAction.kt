/*
 * Works as a click handler that takes a requested item and its view, hides the keyboard, and then
 * asks the user to confirm sending the request.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import com.calbetor.animapp.activities.AnimeRequestActivity
import com.calbetor.animapp.model.AnimeRequestedModel
import com.tapjoy.sdk.R

class ConfirmRequestAction(
        private val activity: AnimeRequestActivity
    ) : (AnimeRequestedModel, View) -> Unit {
        override fun invoke(model: AnimeRequestedModel, it: View) {
            val editText = activity.binding.searchText
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the keyboard opened by the search field before the dialog appears; flag 0 adds
            // no extra hide conditions.
            imm.hideSoftInputFromWindow(editText.windowToken, 0)
            // Only a Yes with a non-empty title calls activity.search with 1 and that title; No,
            // or dismissing the dialog, just closes it.
            AlertDialog.Builder(activity)
                .setTitle(com.animejojo.animjojoapp.R.string.send_request)
                .setMessage(null)
                .setIcon(android.R.drawable.ic_menu_info_details)
                .setPositiveButton(
                    R.string.yes,
                    { _, _ -> if (!model.title.isNullOrEmpty()) activity.search(1, model.title!!) }
                )
                .setNegativeButton(android.R.string.no, null)
                .show()
        }
    }
