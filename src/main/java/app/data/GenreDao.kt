package app.data

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.calbetor.animapp.model.GenreListModel
import com.calbetor.animapp.room.AppDatabase

/** Room DAO of the genre table; first is the database and second the insert adapter. */
class GenreDao(database: AppDatabase) {
    @JvmField val first: RoomDatabase = database
    @JvmField val second = ViewModelSupplier(this, database, 3)
    @JvmField val database: RoomDatabase = database
    @JvmField val db: RoomDatabase = database
    @JvmField val headers = HashMap<String, String>()

    suspend fun insert(genres: List<GenreListModel>) {
        CoroutinesRoom.execute(database, true, DatabaseCallable(5, this, genres))
    }

    suspend fun count(): Int {
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM genre", 0)
        return CoroutinesRoom.execute(database, false, GenreQueryCallable(this, query, 0)) as Int? ?: 0
    }
}
