package app.episodes

/**
 * Reloads this fragment's episodes by calling loadEpisodes with forceLoad.
 */
suspend fun SubscriberFragment.reloadCoroutine() {
        loadEpisodes(forceLoad = true)
    }
