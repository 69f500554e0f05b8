/*
 * Waits until the home activity reports it is initialized, then reads the JSON form of a Branch
 * link object. If the link has any of four known keys, it sets the is_anime preference and, when
 * the app was not already in that mode, finishes and restarts the home activity. A link with
 * video_id also shows a loader and then opens the player for that id. Any exception is caught and
 * only logged.
 */
package app.ui

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import builders.CoroutineBuilders
import kotlinx.coroutines.delay
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.BaseLoaderActivity
import com.calbetor.animapp.activities.HomeActivity
import io.branch.indexing.BranchUniversalObject

class BranchDeepLinkHandler(
    private val activity: HomeActivity,
    private val branch: BranchUniversalObject?
) {
    suspend fun handle() {
        // Poll until the home screen reports it is ready
        while(!activity.initialized) {
            // Checks every two seconds; if initialized never turns true, handle never returns.
            delay(2000L)
        }
        try {

            val json = branch?.convertToJson()

            if (json != null
                    && (json.has("app_installer")
                            || json.has("is_anime_app")
                            || json.has("video_id")
                            || json.has("youtube_video_id"))
            ) {
                // Read before the preference write below, so the restart check uses the mode from
                // before this link.
                val isAnimeMode = App.isAnimeMode()
                App.instance
                App.prefs()
                    .editor
                    .putBoolean("is_anime", true).apply()
                if (!isAnimeMode) {
                    activity.finish()
                    activity.startActivity(
                        Intent(
                            App.instance.applicationContext,
                            HomeActivity::class.java
                        )
                    )
                }
            }

            if (json != null && json.has("video_id")) {
                // getInt throws if the value cannot be read as an integer, which the catch below
                // turns into a warning.
                val videoId = json.getInt("video_id")
                activity.binding?.mainLayout?.let {
                    BaseLoaderActivity.showLoaderWithDefaults(
                        activity,
                        it,
                        activity.getString(R.string.opening_link),
                        null,
                        12
                    )
                }
                // Hides the loader shown above before starting playback by id.
                CoroutineBuilders.launch(activity.lifecycleScope) {
                    activity.binding?.mainLayout?.let { activity.hideLoader(it) }; app.helpers.AppHelpers.startVideoPlayerById(activity, videoId)
                }

            }

        } catch (e: Exception) {
            LogDispatcher.warn()
        }
    }
}
