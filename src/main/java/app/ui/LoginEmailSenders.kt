package app.ui

import com.calbetor.animapp.activities.LoginActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.FirebaseAuth

/** Review addresses log in straight away with the email login type (auth/login's email, name, image, type, social id). */
internal suspend fun LoginEmailSender(activity: LoginActivity, email: String) =
    loginCoroutine(activity, email, email.substringBefore('@'), "", "email", "")

/**
 * Has Firebase Auth mail the sign-in link to the address; the link leads back to the app's session
 * address, which loginWithEmailLink completes. LoginCompleteListener mode 1 keeps the address and
 * waits for the link.
 */
@Suppress("UNCHECKED_CAST")
internal fun LoginEmailLinkSender(activity: LoginActivity, email: String) {
    val settings = ActionCodeSettings.newBuilder().setUrl("https://app.example/session").setHandleCodeInApp(true).build()
    FirebaseAuth.getInstance().sendSignInLinkToEmail(email, settings)
        .addOnCompleteListener(LoginCompleteListener(activity, email, 1) as OnCompleteListener<Void>)
}
