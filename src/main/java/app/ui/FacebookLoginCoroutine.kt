/*
 * Signs in through loginCoroutine with the given account details, tagged as a Facebook login.
 */
package app.ui

import com.calbetor.animapp.activities.LoginActivity
import com.facebook.login.LoginManager

suspend

fun LoginActivity.loginWithFacebook(
            email: String,
            password: String,
            displayName: String,
            photoUrl: String
        ) {
            // Drop any previous Facebook session; failures are ignored
            runCatching { LoginManager.getInstance().logOut() }

            // Runs after the logout attempt whether it succeeded or threw, so an earlier session
            // never blocks the new sign-in.
            loginCoroutine(
                email,
                password,
                displayName,
                photoUrl,
                "facebook"
            )
        }
