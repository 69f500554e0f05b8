/*
 * Sends a new profile name to the API and turns every outcome into a BaseResponse before updating
 * the edit-profile screen. Exceptions are sorted by kind: certificate failures are retried once
 * after a client reset when App.isReadyAsync(true) passes, else become a 503 connection error;
 * cancellations become a silent 499; everything else is crash-reported and becomes a 503. On
 * success the label, user model and stored user change, error code 10 shows a name-taken toast,
 * and the layout loader is shown on every path.
 */
package app.ui

import android.widget.Toast
import crash.CrashReport
import reporting.AppComponent
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import app.network.ApiClient
import helper.ResponseHelper
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.EditProfileActivity
import com.calbetor.animapp.model.UserModel
import com.calbetor.animapp.response.BaseResponse
import java.security.cert.CertPathValidatorException

class ProfileNameUpdate(
    private val activity: EditProfileActivity,
    private val newName: String,
    private val user: UserModel?
) {

    suspend fun update() {
        var response: BaseResponse
        try {
            response = requestUpdate()
        } catch (e: Exception) {
            LogDispatcher.warn()
            val message = e.message
            // Certificate errors are recognised by type or, when wrapped, by the class name
            // appearing in the message.
            if (e !is CertPathValidatorException &&
                (message == null || !message.contains("java.security.cert.CertPathValidatorException"))
            ) {
                // Cancellation is matched on message text, case-insensitively; for example
                // "StandaloneCoroutine was cancelled" goes to the 499 branch, while a null message
                // counts as a real failure.
                if (message == null || (!message.contains(" was cancelled", ignoreCase = true) &&
                            !message.contains("Coroutine was cancelled", ignoreCase = true) &&
                            !message.contains("was cancelled; job", ignoreCase = true))
                ) {
                    val reporter = AppComponent.get().getCrashReporter()
                    val report = CrashReport(reporter, System.currentTimeMillis(), e, Thread.currentThread())
                    val executorService = reporter.getExecutor()
                    // The error response is built by ResponseHelper from the crash report and the
                    // reporter's executor, then given a 503 with a user-facing message.
                    response = ResponseHelper.submitAndCreate(
                        executorService,
                        12,
                        executorService,
                        report,
                        BaseResponse::class.java
                    )
                    ResponseHelper.setError(
                        response,
                        503,
                        "Some thing went wrong please try again later!",
                        e
                    )
                } else {
                    response = BaseResponse::class.java.newInstance()
                    // 499 with an empty message marks a cancellation, for which no crash report is
                    // made.
                    ResponseHelper.setError(response, 499, "", e)
                }
            } else if (App.isReadyAsync(true)) {
                // Certificate failure: retry once after the connection check passes
                ApiClient.resetClient(false)
                response = try {
                    requestUpdate()
                } catch (e2: Throwable) {
                    BaseResponse::class.java.newInstance().also {
                        ResponseHelper.setError(
                            it,
                            503,
                            "Some thing went wrong please try again later!",
                            e
                        )
                    }
                }
            } else {
                response = BaseResponse::class.java.newInstance()
                ResponseHelper.setError(response, 503, "Error connecting to server!", e)
            }
        }
        // user may be null; the prefs user is then left as it is while the label still shows
        // newName.
        if (response.success) {
            activity.binding!!.nameText.text = newName
            user?.setName(newName)
            App.instance
            if (user != null) App.prefs().user = user
        } else if (response.errorCode == 10) {
            val message = activity.getString(R.string.user_name_already_taken)
            if (!message.isNullOrEmpty()) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            }
        }
        // Runs after success and failure alike, so the loader call is reached on every outcome.
        val loader = activity.binding?.root
        if (loader != null) {
            activity.showLayoutLoader(loader)
        }
    }

    /**
     * Shared by the first attempt and the certificate retry.
     */
    private suspend fun requestUpdate(): BaseResponse {
        return ApiClient.getApi().updateName(newName)
    }
}
