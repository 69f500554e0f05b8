package app.episodes

import app.sync.SyncManager

suspend fun refreshCoroutine(fragment: AnimeFragment) {
    fragment.refreshIfStale()
    // The spinner shows only while this waits on a still-active fetch.
    if(SyncManager.instance.fetchAllAnime?.isActive == true)
        if (SyncManager.instance.fetchAllAnime?.j() == false) {
            fragment.binding.swipeLayout.isRefreshing = true
            SyncManager.instance.awaitFetch()
            fragment.binding.swipeLayout.isRefreshing = false
        }
}

/**
 * Same first-page load as reloadCoroutine.
 */
suspend fun SubscriberFragment.refreshCoroutine() {
        loadEpisodes(isFirstPage = true)
    }
