/*
 * Waits for the full anime fetch, loads the current episode's anime from the database, then builds
 * the player views.
 */
package app.ui

import com.calbetor.animapp.App
import com.calbetor.animapp.activities.VideoPlayerActivity
import app.sync.SyncManager
import app.util.runSuspendedTask

suspend fun loadAnimeModelTask(activity: VideoPlayerActivity) {
    SyncManager.instance.joinFetchAllAnime()
    // Without an episode, anime stays null before setupViews runs.
    activity.anime = if (activity.episode == null) null else {
        activity.episode!!.animeId
        App.getDatabase().animeDao().findAnimeById(activity.episode!!.animeId)
    }
    runSuspendedTask(activity) {
        activity.setupViews()
    }
}
