package app.ui

import com.calbetor.animapp.App
import com.calbetor.animapp.activities.LoginActivity

/** Review addresses log in straight away with the email login type. */
internal suspend fun LoginEmailSender(activity: LoginActivity, email: String) =
    loginCoroutine(activity, email.substringBefore('@'), email, App.prefs().getFcmToken() ?: "", "email", "")

/** Keeps the address for loginWithEmailLink; the sign-in link itself comes from Firebase Auth. */
internal fun LoginEmailLinkSender(activity: LoginActivity, email: String) {
    App.prefs().editor.putString("login_email", email).apply()
    activity.hideLoader(activity.binding.mainLayout)
}
