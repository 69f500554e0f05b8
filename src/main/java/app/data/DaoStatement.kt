package app.data

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/** Shared statements of the wall (0, 1), leaderboard (2) and upcoming (3) tables. */
open class DaoStatement(@JvmField val owner: Any?, database: RoomDatabase, @JvmField val kind: Int) :
    SharedSQLiteStatement(database) {
    override fun createQuery(): String = when (kind) {
        0 -> "DELETE FROM episodeswall WHERE type = ?"
        1 -> "DELETE FROM episodeswall"
        2 -> "DELETE FROM leaderboard"
        else -> "DELETE FROM upcoming"
    }
}

class FieldElementHolder(owner: Any?, database: RoomDatabase, kind: Int) : DaoStatement(owner, database, kind)
