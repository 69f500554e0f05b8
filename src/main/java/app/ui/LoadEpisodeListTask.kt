/*
 * Suspending entry point that hands episode loading to the list activity.
 */
package app.ui

import com.calbetor.animapp.activities.EpisodeListActivity

suspend fun loadEpisodeListTask(activity: EpisodeListActivity) {
    activity.loadEpisodes()
}
