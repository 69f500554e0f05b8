/*
 * Reads every row of the genre table through Room inside a coroutine, then hands the resulting
 * list to a load-more adapter.
 */
package app.ui

import adapters.LoadMoreAdapter
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import app.data.GenreQueryCallable
import com.calbetor.animapp.App

class GenreLoader constructor(
    private val targetAdapter: LoadMoreAdapter,
) {
    suspend fun load() {
        val genreDao = App.getDatabase().genreDao()
        // The zero is the bind argument count, since the query has no placeholders.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM genre ", 0)
        val signal = createCancellationSignal()
        // CoroutinesRoom.execute suspends until the callable returns, and false means no
        // transaction is opened. The signal lets Room cancel the query if the coroutine is
        // cancelled.
        val genres = CoroutinesRoom.execute(genreDao.db, false, signal, GenreQueryCallable(genreDao, query, 1))
        // the element type is the one the adapter expects
        targetAdapter.setItems(genres as List<Nothing>)
    }
}
