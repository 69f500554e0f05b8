package app.movies

import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.room.RoomSQLiteQuery
import app.data.SeasonPagingSource
import com.calbetor.animapp.room.AppDatabase
import kotlinx.coroutines.flow.Flow

/** Pages of the stored movies (type 2 seasons), or of the seasons whose title matches search. */
class MoviesViewModel : ViewModel() {
    // The same queries as LoadEpisodesCoroutine's tag 1 (a file left out of the build).
    @Suppress("UNCHECKED_CAST")
    fun latestMovies(search: String?): Flow<PagingData<Any>> = Pager(PagingConfig(pageSize = 30)) {
        val dao = AppDatabase.getInstance().seasonDao()
        val source = if (search.isNullOrBlank()) {
            SeasonPagingSource(RoomSQLiteQuery.acquire(
                "SELECT * FROM season WHERE type = 2 ORDER BY seasonReleaseDate DESC, seasonNumber DESC", 0
            ), dao.db, arrayOf("season"), 1)
        } else {
            val query = RoomSQLiteQuery.acquire(
                "SELECT * FROM season WHERE title LIKE ? ORDER BY seasonReleaseDate DESC, seasonId DESC", 1
            )
            query.bindString(1, "%$search%")
            SeasonPagingSource(query, dao.db, arrayOf("season"), 0)
        }
        source as PagingSource<Int, Any>
    }.flow
}
