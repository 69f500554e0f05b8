package app.episodes

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import app.dao.EpisodeWallQueryCallable
import app.util.formatEpisodeReleaseDates
import com.calbetor.animapp.App
import com.calbetor.animapp.model.RenneZoModel

@Suppress("UNCHECKED_CAST")
suspend fun SubscriberFragment.loadEpisodesCoroutine() {
        val episodeDao = App.getDatabase().buildChannel()
        // Cached wall episodes of type 2, newest release first, with videoId breaking ties; the
        // query takes no bind arguments.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM episodeswall WHERE type = 2 ORDER BY videoReleaseDate DESC, videoId DESC",
            0
        )
        val signal = DBUtil.createCancellationSignal()
        // Runs outside a transaction; the cast relies on the callable returning a list of
        // RenneZoModel.
        val savedEpisodes = CoroutinesRoom.execute(
            episodeDao.db,
            false,
            signal,
            EpisodeWallQueryCallable(episodeDao, query, 1)
        ) as List<RenneZoModel>
        // Cached rows are shown at once with dates formatted in place, before the fresh first-page
        // load; an empty cache leaves the adapter untouched.
        if (savedEpisodes.isNotEmpty()) {
            savedEpisodes.forEach { episode -> formatEpisodeReleaseDates(episode) }
            episodeAdapter?.setItems(savedEpisodes)
        }

        loadEpisodes(isFirstPage = true)
        updateViewState()
    }
