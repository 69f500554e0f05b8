/*
 * Invoking the instance runs SyncManager.fetchPopularAnime, suspending until it finishes.
 */
package app.sync

class FetchPopularAnimeCoroutine(private val repository: SyncManager) {

    suspend operator fun invoke() {
        repository.fetchPopularAnime()
    }
}
