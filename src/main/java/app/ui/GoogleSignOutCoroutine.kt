/*
 * Logs in with the Google provider, turning null arguments into empty strings, then signs the
 * Google client out and ignores any failure.
 */
package app.ui

import com.calbetor.animapp.activities.LoginActivity

suspend fun googleSignOutCoroutine(activity : LoginActivity, email: String?, idToken: String?, serverAuthCode: String?) {
    activity.loginCoroutine(email ?: "", idToken ?: "", serverAuthCode ?: "", activity.pendingLink, "google")
    try {
        activity.googleSignInClient?.signOut()
    } catch (ignored: Exception) {
    }
}
