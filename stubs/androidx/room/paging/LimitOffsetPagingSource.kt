// Stand-in for androidx.room.paging.LimitOffsetPagingSource (room-paging, not served): pages a Room
// query with LIMIT/OFFSET and is invalidated when one of its tables changes.
package androidx.room.paging

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery

abstract class LimitOffsetPagingSource<Value : Any>(
    private val sourceQuery: RoomSQLiteQuery,
    private val db: RoomDatabase,
    vararg tables: String
) : PagingSource<Int, Value>() {
    private val observer = object : InvalidationTracker.Observer(tables) {
        override fun onInvalidated(tables: Set<String>) = invalidate()
    }
    private var registered = false

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> {
        if (!registered) {
            registered = true
            db.invalidationTracker.addWeakObserver(observer)
        }
        val offset = params.key ?: 0
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM ( ${sourceQuery.sql} ) LIMIT ${params.loadSize} OFFSET $offset",
            sourceQuery.argCount
        )
        query.copyArgumentsFrom(sourceQuery)
        return try {
            val rows = db.query(query, null).use { convertRows(it) }
            LoadResult.Page(rows, if (offset > 0) maxOf(0, offset - params.loadSize) else null,
                if (rows.size < params.loadSize) null else offset + rows.size)
        } catch (e: Exception) {
            LoadResult.Error(e)
        } finally {
            query.release()
        }
    }

    protected abstract fun convertRows(cursor: Cursor): List<Value>
}
