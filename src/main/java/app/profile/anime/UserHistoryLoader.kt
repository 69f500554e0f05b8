package app.profile.anime

import app.data.HistoryRepository
import app.episodes.DetailObserver
import app.sync.SyncManager
import com.calbetor.animapp.App

// Syncs first, then observes the history of the signed-in user (0 when nobody is signed in).
suspend fun UserAnimeFragment.loadUserHistory(repository: Lazy<HistoryRepository>) {

    // The sync is started before the history is queried and observed.
    SyncManager.fetchAllAnime()
    // The observer is tied to the view lifecycle, so it stops when the view is destroyed.
    repository.value.getHistory(
        App.prefs().user?.userId ?: 0
    ).observe(viewLifecycleOwner, DetailObserver(this, 3))
}
