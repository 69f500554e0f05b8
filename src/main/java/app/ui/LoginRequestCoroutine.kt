/*
 * A suspending wrapper that passes the login fields unchanged, and in the same order, to the
 * activity's loginCoroutine and waits for it to finish.
 */
package app.ui

import com.calbetor.animapp.activities.LoginActivity

suspend fun loginRequestCoroutine(
    activity: LoginActivity,
    clientKey: String,
    authToken: String,
    username: String,
    deviceId: String,
    loginType: String
) {
    activity.loginCoroutine(
        clientKey,
        authToken,
        username,
        deviceId,
        loginType
    )
}
