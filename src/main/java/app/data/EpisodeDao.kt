package app.data

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.calbetor.animapp.model.EpisodeModel
import com.calbetor.animapp.room.AppDatabase

/** Room DAO of the episodes table. */
class EpisodeDao(database: AppDatabase) {
    @JvmField val database: RoomDatabase = database
    @JvmField val db: RoomDatabase = database
    @JvmField var config: Any? = null
    @JvmField var payload: Any? = null
    @JvmField var settings: Any? = null
    @JvmField val insertAdapter = ViewModelSupplier(this, database, 1)
    @JvmField val firstUpdateStatement = EpisodeStatement(database, 0)
    @JvmField val secondUpdateStatement = EpisodeStatement(database, 1)
    @JvmField val firstDeleteStatement = EpisodeStatement(database, 2)
    @JvmField val secondDeleteStatement = EpisodeStatement(database, 3)

    suspend fun insert(episode: EpisodeModel) {
        CoroutinesRoom.execute(database, true, DatabaseCallable(3, this, episode))
    }

    suspend fun insertEpisodes(episodes: List<EpisodeModel>) {
        CoroutinesRoom.execute(database, true, DatabaseCallable(2, this, episodes))
    }

    /** kind 0 sets videoDuration, 1 videoLikeCounter of videoId to value. */
    suspend fun updateRecordVideo(value: Int, videoId: Int, kind: Int) {
        CoroutinesRoom.execute(database, true, UpdateStatementTask(value, videoId, kind, this))
    }

    suspend fun deleteByAnimeId(animeId: Int) {
        CoroutinesRoom.execute(database, true, DeleteStatementTask(this, animeId, 1))
    }

    suspend fun searchEpisodes(seasonId: Int, text: String?): List<EpisodeModel> {
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM episodes WHERE seasonId=? AND (videoTitle LIKE ? OR episodeNumber LIKE ?) ORDER BY episodeNumber", 3
        )
        query.bindLong(1, seasonId.toLong())
        query.bindString(2, "%${text.orEmpty()}%")
        query.bindString(3, "%${text.orEmpty()}%")
        return CoroutinesRoom.execute(database, false, EpisodeQueryCallable(this, query, 1)) as List<EpisodeModel>
    }
}

/** Reads episode rows: kind 0 the first row or null, other kinds every row. */
class EpisodeQueryCallable(val dao: EpisodeDao, val query: RoomSQLiteQuery, val kind: Int) : java.util.concurrent.Callable<Any?> {
    override fun call(): Any? = try {
        val rows = Tables.readAll("episodes", dao.database.query(query), EpisodeModel::class.java)
        if (kind == 0) rows.firstOrNull() else rows
    } finally {
        query.release()
    }
}
