/*
 * Invoking the instance runs SyncManager.fetchRecentAnime, suspending until it finishes.
 */
package app.sync

class FetchRecentAnimeCoroutine(private val repository: SyncManager) {

    suspend operator fun invoke() {
        repository.fetchRecentAnime()
    }
}
