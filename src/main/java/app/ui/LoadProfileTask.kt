/*
 * Fetches a user's profile and applies it to the profile screen. Network failures become an error
 * DataResponse carrying a status code. A certificate failure gets one retry after a client reset,
 * but only if the app reports ready. For the signed-in user's own profile, the stored user and
 * local anime references are updated first. The screen then shows the counts, waits for the
 * watch-time fragment to start, reloads the content list and fills the watch-time panel.
 */
package app.ui

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import app.network.ApiClient
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.ProfileActivity
import com.calbetor.animapp.response.DataResponse
import com.calbetor.animapp.response.ProfileResponse
import com.calbetor.animapp.response.showResponseError
import com.calbetor.animapp.room.AppDatabase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import helper.ResponseHelper
import kotlinx.coroutines.launch
import java.security.cert.CertPathValidatorException

suspend fun loadProfileTask(userId: Int, activity: ProfileActivity, hideViews: Boolean) {
    // Each catch branch yields a DataResponse instead of rethrowing, so the rest of the function
    // also runs after a failure.
    val d1: DataResponse<ProfileResponse> = try {
        ApiClient.getApi().getProfile(userId)
    } catch (e2: Exception) {
        app.logging.LogDispatcher.clear()
        val message = e2.message
        // Certificate errors are recognised either by type or by the class name inside the message
        // text.
        if (e2 !is CertPathValidatorException && message?.contains("java.security.cert.CertPathValidatorException") != true) {
            // Cancellation messages map to status 499 with an empty message and are not reported
            // to Crashlytics.
            if (e2.message?.contains(" was cancelled", ignoreCase = true) == true || e2.message?.contains("Coroutine was cancelled", ignoreCase = true) == true || e2.message?.contains("was cancelled; job", ignoreCase = true) == true) {
                (DataResponse::class.java.newInstance() as DataResponse<ProfileResponse>).also { ResponseHelper.setError(it, 499, "", e2) }
            } else {
                // Only failures that are neither certificate errors nor cancellations are recorded
                // in Crashlytics, as a 503.
                FirebaseCrashlytics.getInstance().recordException(e2)
                (DataResponse::class.java.newInstance() as DataResponse<ProfileResponse>).also { ResponseHelper.setError(it, 503, "Some thing went wrong please try again later!", e2) }
            }
        } else {
            // If the app is not ready, the certificate error becomes a connection error and no
            // retry happens.
            val ready = App.isReadyAsync(true)
            if (!ready) {
                (DataResponse::class.java.newInstance() as DataResponse<ProfileResponse>).also { ResponseHelper.setError(it, 503, "Error connecting to server!", e2) }
            } else {
                // Certificate problem with a working connection: rebuild the client and try once more
                ApiClient.resetClient(false)
                val resolved = runCatching {
                    ApiClient.getApi().getProfile(userId)
                }.getOrNull()
                // A failed retry falls back to a 503 that carries the first exception, e2.
                resolved ?: (DataResponse::class.java.newInstance() as DataResponse<ProfileResponse>).also { ResponseHelper.setError(it, 503, "Some thing went wrong please try again later!", e2) }
            }
        }
    }
    val appDataKey = App.prefs().user
    // Only the signed-in user's own profile updates prefs and the database; for any other user,
    // only the screen changes.
    if (appDataKey != null && userId == appDataKey.userId && d1.data?.user != null) {
        App.prefs().setUser(d1.data?.user)
        // A missing or empty id list leaves the existing database references untouched.
        if (d1.data?.animeIds != null && d1.data?.animeIds?.isNotEmpty() == true) {
            AppDatabase.instance.animeDao().updateUserRefs(d1.data?.animeIds ?: emptyList())
        }
    }
    // The prefs and database writes above still happen even when this returns early for a
    // finishing activity.
    if (activity.isFinishing) return
    if (!d1.success) {
        d1.showResponseError()
    } else {
        // A null user makes these fields show the text "null", because toString is called on a
        // nullable value.
        activity.binding.posts.text = d1.data?.user?.totalPosts.toString()
        activity.binding.followers.text = d1.data?.user?.totalFollowers.toString()
        activity.binding.following.text = d1.data?.user?.totalFollowing.toString()
    }
    // The profile can come back before the pager has added its tabs; it waits for them.
    activity.watchTimeFragment?.lifecycle?.withStarted { }
    // Without anime ids, the content list keeps its previous items.
    if (d1.data?.animeIds != null && d1.data?.animeIds?.isNotEmpty() == true) {
        activity.items = d1.data?.animeIds ?: emptyList()


        val contentFragment = activity.contentFragment!!

        if (contentFragment.isAdded) {
            val fragment = activity.contentFragment!!
            val animeIds = d1.data?.animeIds
            val recyclerView = fragment.adapter!!
            val items = recyclerView.items
            // The adapter is emptied and redrawn at once, then refilled asynchronously in the
            // fragment's own lifecycle scope.
            items.clear()
            recyclerView.notifyDataSetChanged()
            if (animeIds != null) {
                fragment.lifecycleScope.launch {
                    fragment.loadAnimeList(animeIds)
                }
            }

        }
    }
    val watchMins = d1.data?.user?.userTotalWatchMins
    watchMins?.toDouble()

    val watchTimeFragment = activity.watchTimeFragment
    if (watchTimeFragment != null && watchTimeFragment.isAdded) {
        val prevHistory = activity.watchTimeFragment
        if (prevHistory != null) {
            // Missing watch minutes count as 0.0, which shows the fixed "00m : 00s" text instead
            // of calling showWatchTime.
            val currentValue = d1.data?.user?.userTotalWatchMins ?: 0.0
            if (currentValue > 0.0) {
                prevHistory.showWatchTime(currentValue)
            } else {
                prevHistory.binding.entryText.setText("00m : 00s")
            }
            // The progress bar and container are set to GONE only when hideViews is false.
            if (!hideViews) {
                prevHistory.binding!!.progressBar.visibility = View.GONE
                (prevHistory.binding?.containerLayout as LinearLayout?)?.visibility = View.GONE
            }
        }
    }
}
