/*
 * Does the first fill of HomeFragment. It shows the spinner, reads saved episodes through the dub
 * or non-dub DAO query, formats their release dates, and passes them to the adapter. In every case
 * it then calls loadEpisodes(true) to refresh from the first page.
 */
package app.rennezo

import app.core.helper.AppHelper
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import app.util.formatEpisodeReleaseDates

class RenneZoLoader(private val home: HomeFragment) {
    suspend fun load() {
        // binding becomes null after onDestroy, so the spinner update is skipped then.
        home.binding?.swipeLayout?.isRefreshing = true
        LogDispatcher.verbose()
        val savedEpisodes = if (home.dub) {
            AppHelper.getDatabase().renneZoDao()
                .getAllebDubModel()
        } else {
            AppHelper.getDatabase().renneZoDao()
                .getAllebModel()
        }
        savedEpisodes.size
        savedEpisodes.toString()
        LogDispatcher.verbose()
        // If nothing is saved, the adapter keeps its current items and only the refresh runs.
        if (savedEpisodes.isNotEmpty()) {
            for (video in savedEpisodes) {
                video.formatEpisodeReleaseDates()
            }
            home.adapter?.setItems(savedEpisodes)
        }

        HomeFragment.defaultPage
        home.loadEpisodes(true)
    }
}
