package app.episodes

/**
 * Same first-page load as reloadCoroutine.
 */
suspend fun SubscriberFragment.refreshCoroutine() {
        loadEpisodes(isFirstPage = true)
    }
