package app.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.calbetor.animapp.App
import com.calbetor.animapp.model.AnimeModel
import java.util.concurrent.Callable

/**
 * Stored lists behind the subscription, season and profile screens, read from Room. seasons is
 * built by SeasonListFragment and kept here across configuration changes.
 */
class HistoryRepository : ViewModel() {
    var seasons: LiveData<*>? = null

    /**
     * The anime subscribed to on this device, for the subscriptions tab's row of anime (its rows bind
     * an AnimeModel and open the anime); it follows the table.
     */
    fun observeEpisodes(@Suppress("UNUSED_PARAMETER") userId: Int): LiveData<List<AnimeModel>> =
        live("anime", "SELECT * FROM anime WHERE subscribedUserId > 0 ORDER BY title", null, AnimeModel::class.java)

    /** The anime the user subscribed to; it follows the table. */
    fun getHistory(userId: Int): LiveData<List<AnimeModel>> =
        live("anime", "SELECT * FROM anime WHERE subscribedUserId = ? ORDER BY title", userId, AnimeModel::class.java)

    /** The anime subscribed to on this device. */
    suspend fun loadAnimes(): List<AnimeModel> {
        val db = App.getDatabase()
        val query = RoomSQLiteQuery.acquire("SELECT * FROM anime WHERE subscribedUserId > 0 ORDER BY title", 0)
        return CoroutinesRoom.execute(db, false, Callable {
            try {
                Tables.readAll("anime", db.query(query), AnimeModel::class.java)
            } finally {
                query.release()
            }
        })
    }

    private fun <T> live(table: String, sql: String, arg: Int?, type: Class<T>): LiveData<List<T>> {
        val db = App.getDatabase()
        return db.invalidationTracker.createLiveData(arrayOf(table), false, Callable {
            val query = RoomSQLiteQuery.acquire(sql, if (arg == null) 0 else 1)
            arg?.let { query.bindLong(1, it.toLong()) }
            try {
                Tables.readAll(table, db.query(query), type)
            } finally {
                query.release()
            }
        })
    }
}
