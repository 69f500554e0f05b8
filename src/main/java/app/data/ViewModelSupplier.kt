package app.data

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/** Room insert-or-replace adapter of the table Tables.names[kind], owned by its DAO. */
open class ViewModelSupplier(@JvmField val owner: Any?, database: RoomDatabase, @JvmField val kind: Int) :
    EntityInsertionAdapter<Any>(database) {
    override fun createQuery(): String = Tables.insertSql(Tables.names[kind])

    override fun bind(statement: SupportSQLiteStatement, entity: Any) = Tables.bind(Tables.names[kind], statement, entity)
}

class AnimeInsertAdapter(owner: Any?, database: RoomDatabase, kind: Int) : ViewModelSupplier(owner, database, kind)
