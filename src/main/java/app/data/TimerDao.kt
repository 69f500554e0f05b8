package app.data

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.calbetor.animapp.model.TimerModel
import com.calbetor.animapp.room.AppDatabase
import java.util.concurrent.Callable

/** Room DAO of the timer table (watched seconds waiting to be sent). */
class TimerDao(database: AppDatabase) {
    @JvmField val database: RoomDatabase = database
    @JvmField val __db: RoomDatabase = database
    @JvmField val db: RoomDatabase = database
    @JvmField val insertAdapter = ViewModelSupplier(this, database, 6)
    @JvmField val sentStatement = TimerDeleteStatement(database, 0)
    @JvmField val byIdStatement = TimerDeleteStatement(database, 2)
    @JvmField val deleteStatement = TimerDeleteStatement(database, 3)

    suspend fun count(): Int {
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM timer", 0)
        return CoroutinesRoom.execute(database, false, TimerQueryCallable(this, query, 1)) as Int? ?: 0
    }

    suspend fun getUnsent(): List<TimerModel> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM timer WHERE sent = 0 ORDER BY id", 0)
        return CoroutinesRoom.execute(database, false, TimerQueryCallable(this, query, 0)) as List<TimerModel>
    }

    suspend fun deleteAll() = run(deleteStatement, null)

    suspend fun deleteById(id: Int) = run(byIdStatement, id)

    /** Rows up to lastId have been sent, so they are removed. */
    suspend fun setSent(lastId: Int) = run(sentStatement, lastId)

    private suspend fun run(statement: TimerDeleteStatement, id: Int?) {
        CoroutinesRoom.execute(database, true, Callable {
            val s = statement.acquire()
            try {
                if (id != null) s.bindLong(1, id.toLong())
                s.executeUpdateDelete()
            } finally {
                statement.release(s)
            }
        })
    }
}
