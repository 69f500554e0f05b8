/*
 * Shows the activity's loader, passing the title, subtitle and cancelable flag through unchanged.
 */
package app.util

import com.calbetor.animapp.activities.HomeActivity

internal class ShowDialogCallback(
    private val activity: HomeActivity
): (String, String, Boolean) -> Unit {
    override fun invoke(title: String, subtitle: String, isCancelable: Boolean) {
        activity.showLoader(title, subtitle, isCancelable)
    }
}
