/*
 * Handles the confirm action for adding one episode. It takes the number field and two checkboxes,
 * launches a coroutine on the fragment's lifecycle scope, validates the number and posts a single
 * episode for nEpNo. Errors follow the same chain as addEpisodesCoroutine: certificate failures
 * get one retry after a state refresh and client reset, cancellation-like messages map to 499, and
 * other failures are recorded to Crashlytics as 503. Success and failure both end with
 * ShowLayoutLoader on the fragment's main binding.
 */
package app.episodes

import android.text.TextUtils
import android.widget.CheckBox
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import app.network.ApiClient
import helper.setError
import app.util.launchFragmentTask
import com.calbetor.animapp.App
import com.calbetor.animapp.response.BaseResponse
import com.calbetor.animapp.response.isSuccess
import com.calbetor.animapp.response.showResponseError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch
import java.security.cert.CertPathValidatorException

/**
 * Implements a three-argument function type, so an instance can be passed wherever an (EditText,
 * CheckBox, CheckBox) -> Unit callback is expected.
 */
class EpisodeAddClickHandler(private val activity: SeasonListFragment, private val nEpNo: Int) :
    (EditText, CheckBox, CheckBox) -> Unit {

    override fun invoke(editText: EditText, isTodayCheckBox: CheckBox, notifyCheckBox: CheckBox) {
        activity.lifecycleScope.launch {
            // Blank text or any non-digit is rejected, so "-3" and "4a" fail while "007" passes
            // and is sent as 7. The return happens before the overlay is shown, so no loader reset
            // is needed on this path.
            if (editText.text.let {
                    it.isNullOrBlank() || !TextUtils.isDigitsOnly(
                        it
                    )
                }) {
                launchFragmentTask(
                    parent = activity,
                    data = "Invalid episode number!"
                )
                return@launch
            }

            val pf = activity.binding.main
            ProgressFragment.showProcessing(
                activity,
                pf,
                "Adding new episode. Please wait.."
            )
            // Every Exception is caught here, coroutine cancellation included, and it reaches the
            // message checks below rather than being rethrown. A digit string too large for Int
            // makes toInt throw inside this try and ends in the generic 503 branch.
            val res = try {
                ApiClient.getApi().addSingleEpisode(
                    nEpNo,
                    editText.text.toString().toInt(),
                    if (isTodayCheckBox.isChecked) 1 else 0,
                    if (notifyCheckBox.isChecked) 1 else 0
                )
            } catch (e: Exception) {
                app.logging.LogDispatcher.clear()
                if (e is CertPathValidatorException || (e.message?.contains("java.security.cert.CertPathValidatorException") == true)) {
                    // Certificate problem: refresh the app state and retry once
                    if (App.appHelper.isReadyAsync(true)) {
                        ApiClient.resetClient(false)
                        // The retry reads the field and checkboxes again, so it sends their state
                        // at retry time. Any failure gives null and falls through to the 503
                        // response.
                        runCatching {
                            ApiClient.getApi().addSingleEpisode(
                                nEpNo,
                                editText.text.toString().toInt(),
                                if (isTodayCheckBox.isChecked) 1 else 0,
                                if (notifyCheckBox.isChecked) 1 else 0
                            )
                        }.getOrNull() ?: BaseResponse::class.java.newInstance()
                            .setError(
                                503,
                                msg = "Some thing went wrong please try again later!",
                                throwable = e
                            )
                    } else {
                        BaseResponse::class.java.newInstance()
                            .setError(503, msg = "Error connecting to server!", throwable = e)
                    }
                } else if (e.message?.contains(" was cancelled", ignoreCase = true) == true ||
                    e.message?.contains("Coroutine was cancelled", ignoreCase = true) == true ||
                    e.message?.contains("was cancelled; job", ignoreCase = true) == true
                )
                    BaseResponse::class.java.newInstance()
                        .setError(499, msg = "", throwable = e)
                else {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    BaseResponse::class.java.newInstance()
                        .setError(
                            503,
                            msg = "Some thing went wrong please try again later!",
                            throwable = e
                        )
                }
            }
            if (res.isSuccess()) {
                launchFragmentTask(
                    parent = activity,
                    data = "New episode added!"
                )
            } else {
                res.showResponseError()
            }
            activity.ShowLayoutLoader(activity.binding.main)
        }
    }
}
