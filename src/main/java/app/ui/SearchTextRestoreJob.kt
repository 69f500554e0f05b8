/*
 * Puts a saved query back into the search field, waits 1.5 seconds, then reruns that search from
 * page 1.
 */
package app.ui

import com.calbetor.animapp.activities.AnimeRequestActivity
import kotlinx.coroutines.delay

class SearchTextRestoreJob(private val activity: AnimeRequestActivity,
                           private val searchQuery: String
) {

    suspend fun run() {
        activity.binding.searchText.setText(searchQuery)
        delay(1500L)
        activity.search(page = 1, query = searchQuery)
    }
}
