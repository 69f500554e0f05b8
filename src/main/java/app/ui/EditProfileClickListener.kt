/*
 * Handles clicks on the edit-profile screen, with the action chosen by the type code fixed at
 * construction. Type 0 opens a name dialog prefilled from the stored user, keeps it in the
 * activity's dialog field and asks for the keyboard. Type 1 finishes the activity, type 2 calls
 * onOptionSelected(false) and any other value calls onOptionSelected(true).
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.EditProfileActivity
import com.calbetor.animapp.model.UserModel

import app.logging.LogDispatcher

class EditProfileClickListener(
    private val activity: EditProfileActivity,
    private val type: Int
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                var name: String?
                val alertDialog = AlertDialog.Builder(activity)
                val inflater = LayoutInflater.from(activity)
                val subView = inflater.inflate(R.layout.change_name_dialog, null)
                val nameEditText = subView.findViewById<EditText>(R.id.name)
                val okayButton = subView.findViewById<ImageView>(R.id.goo)

                // The confirm image is wired before the dialog exists, using dispatch code 1 with
                // the field and the activity.
                okayButton.setOnClickListener(DispatchClickListener(1, nameEditText, activity))
                try {
                    val user: UserModel? = App.prefs().user
                    name = user?.name
                    nameEditText.setText(name)
                    // Putting the selection at name.length places the cursor after the prefilled
                    // text; this is skipped when no user or name is stored.
                    if (name != null) nameEditText.setSelection(name.length)
                } catch (e: Exception) {
                    LogDispatcher.clear()
                }

                alertDialog.setView(subView)
                // Stored on the activity before show(), which replaces any earlier dialog
                // reference.
                activity.dialog = alertDialog.create()
                activity.dialog!!.show()
                try {
                    // Focus and the keyboard are requested after show(); a failure here only
                    // clears the log and leaves the dialog open.
                    nameEditText.requestFocus()

                    val mgr =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    mgr.showSoftInput(nameEditText, InputMethodManager.SHOW_IMPLICIT)
                } catch (e: Throwable) {
                    LogDispatcher.clear()
                }
            }

            1 -> {
                activity.finish()
            }

            2 -> {
                activity.onOptionSelected(false)
            }

            else ->
                activity.onOptionSelected(true)
        }
    }
}
