package handlers

import com.calbetor.animapp.activities.LoginActivity
import com.google.firebase.dynamiclinks.PendingDynamicLinkData

/**
 * A dynamic link opened on the login screen is the email sign-in link: it signs the user in.
 */
class LinkHandler(val activity: LoginActivity, @Suppress("UNUSED_PARAMETER") kind: Int) : (PendingDynamicLinkData?) -> Unit {
    override fun invoke(data: PendingDynamicLinkData?) {
        val link = data?.link ?: return
        activity.loginWithEmailLink(link.toString())
    }
}
