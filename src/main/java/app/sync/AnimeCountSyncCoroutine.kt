/*
 * Chooses between a full anime refetch and an incremental one, using the stored anime count and
 * the minutes since saved fetch timestamps.
 */
package app.sync

import app.core.helper.AppHelper
import app.util.minutesSince

class AnimeCountSyncCoroutine(private val repository: SyncManager) {

    suspend operator fun invoke() {
        val animeCount = AppHelper.getRoomDatabase().animeDao().animeCount()
        // Below 1100 stored anime, the whole list is always refetched.
        if (animeCount >= 1100) {
            val lastFetched = getPrefLong("all_anime_last_fetched")
            val diff = minutesSince(lastFetched)

            // 4320 minutes is three days; older full fetches lead to fetchAllAnime.
            if (diff <= 4320L) {
                // Full list is recent enough; only pull anime newer than the latest stored one
                if (minutesSince(getPrefLong("anime_last_fetched")) > 1440L) {
                    // Skipped unless more than 1440 minutes (one day) have passed since
                    // anime_last_fetched.
                    val lastFetchedAnimeLocal =
                        AppHelper.getRoomDatabase().animeDao().lastFetchedAnime()
                    // If lastFetchedAnime returns null, fetching starts from id 0.
                    repository.fetchSinceAnime(lastFetchedAnimeLocal?.animeId ?: 0)
                }
            } else {
                repository.fetchAllAnime()
            }
        } else {
            repository.fetchAllAnime()
        }
    }
}
