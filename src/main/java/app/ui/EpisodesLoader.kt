/*
 * Suspending wrapper that delegates entirely to the activity's loadEpisodes.
 */
package app.ui

import com.calbetor.animapp.activities.EpisodeListActivity

class EpisodesLoader(
    private val activity: EpisodeListActivity
) {

    suspend fun load() {
        activity.loadEpisodes()
    }
}
