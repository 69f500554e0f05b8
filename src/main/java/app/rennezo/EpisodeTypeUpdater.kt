/*
 * Saves a fetched episode list to the database, passing 0 or 1 to the DAO's updateType according
 * to HomeFragment.dub, and in dub mode sets each episode's type to 1 before insertAll.
 */
package app.rennezo

import app.core.helper.AppHelper
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import com.calbetor.animapp.model.RenneZoModel

class EpisodeTypeUpdater(
    private val home: HomeFragment,
    private val episodes: List<RenneZoModel>
) {
    suspend fun update() {
        LogDispatcher.verbose()
        if (!home.dub) {
            AppHelper.getDatabase().renneZoDao().updateType(0)
        } else {
            AppHelper.getDatabase().renneZoDao().updateType(1)
            // The episode objects themselves are changed, so the caller's list also ends up
            // tagged.
            for (episode in episodes) {
                episode.type = 1
            }
        }
        AppHelper.getDatabase().renneZoDao().insertAll(episodes)

        episodes.size
        LogDispatcher.verbose()
    }
}
