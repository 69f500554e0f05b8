/*
 * Builds a dialog with a text field and two checkboxes, configured from the fragment arguments
 * "title", "hint", "text" and "multiline". onCreateDialog inflates the layout and stores the three
 * views in the lateinit fields. The caller sets callback. OK reports (checkBox state, notify
 * state, entered text), and Cancel reports (false, false, null). Reading the view fields before
 * the dialog is created throws UninitializedPropertyAccessException.
 */
package app.episodes

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.animejojo.animjojoapp.R

class AddEpisodeDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val title = arguments?.getString("title")
        val hint = arguments?.getString("hint")
        val savedText = arguments?.getString("text")
        // A missing key and null arguments both give false, so the field stays single-line unless
        // "multiline" is set to true.
        val isMultiline = arguments?.getBoolean("multiline") ?: false
        // The fragment must be attached to an activity, or the !! throws NullPointerException.
        val activity = this.activity!!
        val inflater = activity.layoutInflater
        val dialogView = inflater.inflate(R.layout.add_episode_dialog, null)
        editText = dialogView.findViewById(R.id.editText)
        checkBox = dialogView.findViewById(R.id.checkBox)
        notifyCheckBox = dialogView.findViewById(R.id.notifyCheckBox)
        editText.hint = hint
        if (isMultiline) {
            editText.minLines = 3
            editText.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        }
        // Tapping the label beside a checkbox flips that box, so the label works as part of the
        // same control.
        dialogView.findViewById<View>(R.id.checkBoxTitle).setOnClickListener {
            checkBox.isChecked =
                !checkBox.isChecked
        }
        dialogView.findViewById<View>(R.id.notifyCheckBoxTitle).setOnClickListener {
            notifyCheckBox.isChecked =
                !notifyCheckBox.isChecked
        }
        // Restored text is appended to an empty field, so the field starts with exactly the passed
        // text.
        if (savedText != null) {
            editText.append(savedText)
        }
        val alertDialog = AlertDialog.Builder(
            context!!
        ).setTitle(title).setView(dialogView).setPositiveButton(
            android.R.string.ok
        ) { _, _ ->
            callback?.invoke(
                checkBox.isChecked, notifyCheckBox.isChecked, editText.text.toString()
            )
        }.setNegativeButton(
            android.R.string.cancel
        ) { _, _ ->
            callback?.invoke(
                false, false, null
            )
        }.create()
        val window = alertDialog.window
        // The keyboard opens together with the dialog.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        return alertDialog
    }

    lateinit var editText: EditText
    lateinit var checkBox: CheckBox
    lateinit var notifyCheckBox: CheckBox
    /**
     * With no callback set, both buttons still close the dialog but report nothing.
     */
    var callback: ((Boolean, Boolean, String?) -> Unit)? = null

    companion object {
        const val DEFAULT_INT = 0
    }
}
