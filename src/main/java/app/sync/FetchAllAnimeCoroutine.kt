/*
 * Invoking the instance delegates to SyncManager.fetchAnimeList and returns its result.
 */
package app.sync

class FetchAllAnimeCoroutine(private val repository: SyncManager) {
    suspend operator fun invoke() = repository.fetchAnimeList()
}
