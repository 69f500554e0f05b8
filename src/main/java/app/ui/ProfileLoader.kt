/*
 * Uploads a new profile image and shows the result on the edit screen. Every exception from the
 * first call becomes a LoginResponse carrying an error code. The code after the catch therefore
 * always has a response to read, whatever the failure.
 */
package app.ui

import android.view.View
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import app.network.ApiClient
import com.bumptech.glide.Glide
import helper.setError
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.EditProfileActivity
import com.calbetor.animapp.response.LoginResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.security.cert.CertPathValidatorException

suspend fun loadProfile(activity: EditProfileActivity, imageEncoded: String?) {
  var loginResponse: LoginResponse
  try {
    loginResponse = ApiClient.getApi().updateImage(activity.buildParams(imageEncoded))
  } catch (e: Exception) {
    LogDispatcher.warn()
    val message = e.message
    // Certificate failures are matched by type, or by message text for exceptions whose message
    // names that class.
    loginResponse = if (e is CertPathValidatorException || message != null && message.contains("java.security.cert.CertPathValidatorException", false)) {
      val isReady = App.appHelper.isReadyAsync(true)
      // If the helper is not ready, a 503 response is built and no retry is made.
      if (!isReady) {
        val response = LoginResponse()
        response.setError(503, "Error connecting to server!", e)
        response
      } else {
        // Certificate validation failed: reset the client and retry once
        ApiClient.resetClient(false)
        // The retry runs once; if it throws, a generic 503 response takes its place.
        runCatching {
          ApiClient.getApi().updateImage(activity.buildParams(imageEncoded))
        }.getOrNull() ?: run {
          val response = LoginResponse()
          response.setError(503, "Some thing went wrong please try again later!", e)
          response
        }
      }
    } else {
      // Cancellation is recognised only by message text. It is mapped to 499 with an empty message
      // and is not sent to Crashlytics.
      val isCancellation = message != null && (message.contains(" was cancelled", true) || message.contains("Coroutine was cancelled", true) || message.contains("was cancelled; job", true))
      if (isCancellation) {
        val response = LoginResponse()
        response.setError(499, "", e)
        response
      } else {
        FirebaseCrashlytics.getInstance().recordException(e)
        val response = LoginResponse()
        response.setError(503, "Some thing went wrong please try again later!", e)
        response
      }
    }
  }
  // Retried results and built error responses also arrive here. Only success with a non-null user
  // model updates the image and the stored user.
  if (loginResponse.success) {
    loginResponse.userModel?.let { userModel ->
      val image = userModel.image
      Glide.with(activity).load(image).into(activity.binding!!.imageLayout)
      App.prefs().setUser(userModel)
    }
  } else {
    activity.binding!!.loadingView.visibility = View.GONE
    val content = activity.getString(R.string.went_wrong)
    if (content != null && content.isNotEmpty()) {
      App.showToast(content, 0)
    }
  }
}
