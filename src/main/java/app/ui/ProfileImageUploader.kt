/*
 * Uploads a new cover image from the edit-profile screen and shows the result there. A blank path
 * stops early with a toast. The API call's failures go to recoverFromError, which returns a
 * LoginResponse rather than throwing for the errors it classifies, so success is checked in one
 * place. On success the returned user is shown and saved to prefs; otherwise a generic error toast
 * appears, and the progress bar is hidden on every path through upload.
 */
package app.ui

import android.view.View
import android.widget.Toast
import app.crash.CrashReport
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import app.network.ApiClient
import helper.setError
import app.util.isNotBlankText
import app.util.showToastMessage
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.EditProfileActivity
import com.calbetor.animapp.response.LoginResponse
import java.security.cert.CertPathValidatorException

class ProfileImageUploader(
        private val activity: EditProfileActivity,
        private val imagePath: String
) {
    suspend fun upload() {
        if (!imagePath.isNotBlankText()) {
            showToastMessage(activity, 0, "Error getting image path!")
            activity.binding!!.progressBar.visibility = View.GONE
            return
        }
        // An exception from the first call is replaced by the response recoverFromError builds.
        val response = try {
            ApiClient.getApi().updateCoverImage(activity.createParams(imagePath))
        }catch (e: Exception){
            recoverFromError(e, imagePath)
        }
        if (response.success) {
            // A successful response without a user model changes nothing on screen or in prefs.
            response.userModel?.let{
                activity.showCoverImage(it.coverImage)
                App.instance
                App.prefs().setUser(response.userModel)
            }
        } else {
            val errorText = activity.getString(R.string.went_wrong)
            if (errorText.isNotEmpty()) {
                Toast.makeText(App.instance, errorText, Toast.LENGTH_SHORT).show()
            }
        }
        activity.binding!!.progressBar.visibility = View.GONE

    }
    private suspend fun recoverFromError(e: Exception, imagePath: String): LoginResponse {
        LogDispatcher.clear()
        // Certificate-path failures, matched by type or by message text, take the ready-check and
        // retry branches below; all other errors are classified here.
        return if (e !is CertPathValidatorException
                && !(e.message ?: "").contains("java.security.cert.CertPathValidatorException", false)
        ) {
            val msg = e.message
            // A message containing, for example, "Coroutine was cancelled" becomes code 499 with
            // an empty message and is not sent to the crash report.
            if (msg != null && (msg.contains(" was cancelled", true)
                    || msg.contains("Coroutine was cancelled", true)
                    || msg.contains("was cancelled; job", true))
            ) {
                val errorResponse = LoginResponse::class.java.newInstance()
                errorResponse.setError(499, "", e)
                errorResponse
            } else {
                val defaultResponse = CrashReport.reportException(e, LoginResponse::class.java)
                defaultResponse.setError(503, "Some thing went wrong please try again later!", e)
                defaultResponse
            }
        } else if (!App.isReadyAsync(true)) {
            val errorResponse = LoginResponse::class.java.newInstance()
            errorResponse.setError(503, "Error connecting to server!", e)
            errorResponse
        } else {
            // Resets the client before one retry; if the retry fails, the 503 response carries the
            // original exception e, not retryError.
            ApiClient.resetClient(false)
            try {
                ApiClient.getApi().updateCoverImage(activity.createParams(imagePath))
            } catch (retryError: Throwable) {
                val defaultResponse = LoginResponse::class.java.newInstance()
                defaultResponse.setError(503, "Some thing went wrong please try again later!", e)
                defaultResponse
            }
        }
    }
}
