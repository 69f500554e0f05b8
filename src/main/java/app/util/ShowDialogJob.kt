package app.util

import dialogs.AlertDialog2

/** Shows the price list dialog again if it is not on screen. */
class ShowDialogJob(private val dialog: AlertDialog2) {
    fun execute() {
        if (!dialog.isShowing) dialog.show()
    }
}
