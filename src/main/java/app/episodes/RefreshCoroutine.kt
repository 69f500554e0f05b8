/*
 * Refresh helpers called from a coroutine. The anime variant refreshes the fragment if it is
 * stale. If a full anime fetch is still running, it shows the swipe spinner until that job is
 * joined.
 */
package app.episodes

import app.sync.SyncManager

suspend fun refreshCoroutine(fragment: AnimeFragment) {
    fragment.refreshIfStale()
    if(SyncManager.instance.fetchAllAnimeJob?.isActive == true)
        if (SyncManager.instance.fetchAllAnimeJob?.isCompleted == false) {
            fragment.binding.swipeLayout.isRefreshing = true
            SyncManager.instance.joinFetchAllAnime()
            fragment.binding.swipeLayout.isRefreshing = false
        }
}

suspend fun SubscriberFragment.refreshCoroutine() {
        loadEpisodes(forceLoad = true)
    }
