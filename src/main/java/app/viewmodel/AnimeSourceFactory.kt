package app.viewmodel

import androidx.paging.PagingSource
import androidx.room.RoomSQLiteQuery
import app.data.AnimePagingSource
import com.calbetor.animapp.App
import com.calbetor.animapp.model.AnimeModel

/**
 * Builds the paging source of the anime list from the search box, the genre and the filter
 * switches: search and genre narrow the rows, the switches pick dub or subscribed rows and the order.
 */
class AnimeSourceFactory(
    val query: String?,
    val genre: String?,
    val aToZ: Boolean,
    val newAdded: Boolean,
    val newReleased: Boolean,
    val dub: Boolean,
    val subscribed: Boolean
) : () -> PagingSource<Int, AnimeModel> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): PagingSource<Int, AnimeModel> {
        val where = ArrayList<String>()
        val args = ArrayList<String>()
        if (query != null) {
            where += "(title LIKE ? OR alternativeTitles LIKE ?)"
            args += query
            args += query
        }
        if (genre != null) {
            where += "genres LIKE ?"
            args += "%$genre%"
        }
        if (dub) where += "animeDub=1"
        if (subscribed) where += "subscribedUserId>0"
        val order = when {
            aToZ -> "title"
            newAdded -> "animeTimestamp DESC"
            newReleased -> "releaseDate DESC"
            else -> "animePopularity DESC"
        }
        val sql = "SELECT * FROM anime" + (if (where.isEmpty()) "" else " WHERE " + where.joinToString(" AND ")) + " ORDER BY " + order
        val roomQuery = RoomSQLiteQuery.acquire(sql, args.size)
        args.forEachIndexed { i, arg -> roomQuery.bindString(i + 1, arg) }
        return AnimePagingSource(roomQuery, App.getDatabase(), arrayOf("anime"), 1) as PagingSource<Int, AnimeModel>
    }
}
