/*
 * Signs a user in: it shows a loader on the login activity, collects device details and calls the
 * login API. Any thrown exception becomes a synthesized LoginResponse, so one code path handles
 * both outcomes. A certificate-path failure triggers one client reset and retry when
 * App.isReadyAsync(true) returns true. Cancellations map to code 499 and other failures to 503.
 * Failed responses branch on errorCode to toasts or the rename dialog, while success stores the
 * auth token and user, refreshes the push token and starts the session.
 */
package app.ui

import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.network.ApiClient
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.BaseLoaderActivity
import com.calbetor.animapp.activities.LoginActivity
import com.calbetor.animapp.response.LoginResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tapjoy.sdk.R
import app.util.PrefsStore
import timber.log.Timber
import app.util.AppUtils
import java.security.cert.CertPathValidatorException

suspend fun loginCoroutine(activity: LoginActivity, username: String, email: String, pushToken: String, loginType: String, inviteCode: String) {
    // Returns before the loader is shown when the activity's stopped flag is already set.
    if (activity.stopped) return
    BaseLoaderActivity.showLoaderWithDefaults(
        activity,
        activity.binding.mainLayout,
        activity.getString(R.string.please_wait), null, 12
    )
    var deviceToken: String? = null
    try {
        // Reading the Android ID can throw; the failure is swallowed, deviceToken stays null and
        // is sent as an empty string.
        deviceToken = Settings.Secure.getString(activity.contentResolver, "android_id")
    } catch (e: Exception) {
    }
    // Joins manufacturer and model with a hyphen, e.g. manufacturer "Acme" and model "X1" give
    // "Acme-X1".
    val deviceName = java.lang.String.format("%s-%s", Build.MANUFACTURER, Build.MODEL)
    val osVersion = Build.VERSION.RELEASE
    // Every branch below assigns response, either from the API or as a synthesized error, so later
    // code reads it without a null check.
    var response: LoginResponse
    try {
        response = ApiClient.getApi().login(
            username ?: "",
            email,
            pushToken ?: "",
            loginType,
            inviteCode ?: "",
            deviceName,
            osVersion,
            deviceToken ?: "",
            App.prefs().prefs.getString("ad_id", null) ?: ""
        )
    } catch (e2: Exception) {
        Timber.e(e2.message)
        val error = e2.message
        // Matching on the message text as well as the type also catches a certificate error that
        // arrives wrapped, with the class name only in its message.
        if (e2 is CertPathValidatorException || error != null && error.contains("java.security.cert.CertPathValidatorException")) {
            if (App.isReadyAsync(true)) {
                // Rebuilds the API client before the single retry.
                ApiClient.resetClient(false)
                // Retry the login once; any failure falls back to a generic error response
                response = runCatching {
                    ApiClient.getApi().login(
                        username ?: "",
                        email,
                        pushToken ?: "",
                        loginType,
                        inviteCode ?: "",
                        deviceName,
                        osVersion,
                        deviceToken ?: "",
                        App.prefs().prefs.getString("ad_id", null) ?: ""
                    )
                }.getOrNull() ?: LoginResponse::class.java.newInstance().apply {
                    // The retry's own exception is discarded; the stored exception is still the
                    // first failure e2.
                    errorCode = 503
                    msg = "Some thing went wrong please try again later!"
                    exception = e2
                }
            } else {
                response = LoginResponse::class.java.newInstance().apply {
                    errorCode = 503
                    msg = "Error connecting to server!"
                    exception = e2
                }
            }
        } else if (error != null && error.contains(" was cancelled", true) || error != null && error.contains(
                "Coroutine was cancelled",
                true
            ) || error != null && error.contains("was cancelled; job", true)
        ) {
            // Cancelled requests are reported with code 499 and no message
            response = LoginResponse::class.java.newInstance().apply {
                errorCode = 499
                msg = ""
                exception = e2
            }
        } else {
            // Only exceptions that are neither certificate errors nor cancellations reach
            // Crashlytics.
            FirebaseCrashlytics.getInstance().recordException(e2)
            response = LoginResponse::class.java.newInstance().apply {
                errorCode = 503
                msg = "Some thing went wrong please try again later!"
                exception = e2
            }
        }
    }
    // A false success covers both server-reported failures and the responses synthesized above.
    if (!response.success) {
        // Codes 10 and 11 both dismiss the loader and reopen the name dialog with the same
        // arguments; only the toast text differs.
        if (response.errorCode == 10) {
            activity.dismissDialog()
            Toast.makeText(
                App.instance.applicationContext,
                com.animejojo.animjojoapp.R.string.user_name_already_taken,
                Toast.LENGTH_SHORT
            ).show()
            // launchWhenResumed holds the dialog until the activity is resumed, so it is not shown
            // while the activity is in the background.
            activity.lifecycleScope.launchWhenResumed {
                activity.showChangeNameDialog(
                    username,
                    inviteCode,
                    email,
                    pushToken,
                    loginType
                )
            }
        } else if (response.errorCode == 11) {
            activity.dismissDialog()
            Toast.makeText(
                App.instance.applicationContext,
                com.animejojo.animjojoapp.R.string.error_login_set_username,
                Toast.LENGTH_SHORT
            ).show()
            activity.lifecycleScope.launchWhenResumed {
                activity.showChangeNameDialog(
                    username,
                    inviteCode,
                    email,
                    pushToken,
                    loginType
                )
            }
        } else if (response.errorCode == 7) {
            // A blocked account gets only a toast, with no way to retry from here.
            activity.dismissDialog()
            Toast.makeText(
                App.instance.applicationContext,
                com.animejojo.animjojoapp.R.string.account_blocked,
                Toast.LENGTH_SHORT
            ).show()
        } else {
            activity.dismissDialog()
            val msg = response.msg
            // An empty message skips the toast, so a cancelled request (499, msg "") ends silently
            // once the loader is dismissed.
            if (!msg.isNullOrEmpty()) {
                Toast.makeText(
                    App.instance.applicationContext,
                    msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    } else {
        // commit writes synchronously, so the token is saved before the session starts below.
        App.prefs().editor.putString(
            "auth_token",
            if (response.userModel != null) response.userModel!!.authToken else null
        ).commit()
        App.prefs().user = response.userModel
        val token = App.prefs().fcmToken
        // The push token is refreshed only when an FCM token is already stored.
        if (!TextUtils.isEmpty(token)) {
            AppUtils.refreshToken(true)
        }
        // App.instance.user is assigned only after initSessionSuspend returns.
        activity.initSessionSuspend()
        App.instance.user = response.userModel
    }
}
