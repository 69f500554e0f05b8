package app.data

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.withTransaction
import com.calbetor.animapp.model.AnimeModel
import com.calbetor.animapp.model.LeaderBoardModel
import com.calbetor.animapp.model.RenneZoModel
import com.calbetor.animapp.model.SeasonModel
import com.calbetor.animapp.model.UpcomingModel
import java.util.concurrent.Callable

/** The anime table queries; AnimeDao implements findAnimeById and insertAll. */
interface AnimeQueries {
    val db: RoomDatabase get() = (this as AnimeDao).database

    suspend fun findAnimeById(id: Int): AnimeModel?

    /** Replaces the whole table with list (a list of anime ids updates the subscriptions instead). */
    suspend fun insertAll(list: List<*>): Any?

    suspend fun getAnime(id: Int): AnimeModel? = findAnimeById(id)

    suspend fun findByAnimeId(id: Int): AnimeModel? = findAnimeById(id)

    suspend fun insert(anime: AnimeModel) {
        CoroutinesRoom.execute(db, true, DatabaseCallable(1, this, anime))
    }

    suspend fun insert(list: List<AnimeModel>) {
        CoroutinesRoom.execute(db, true, DatabaseCallable(0, this, list))
    }

    suspend fun updateUserRefs(animeIds: List<Int>) {
        db.withTransaction { b8.StringCipher.syncList(this as AnimeDao, animeIds, null) }
    }

    suspend fun deleteById(id: Int) {
        CoroutinesRoom.execute(db, true, Callable {
            val s = (this as AnimeDao).secondStatement
            val st = s.acquire()
            try {
                st.bindLong(1, id.toLong())
                st.executeUpdateDelete()
            } finally {
                s.release(st)
            }
        })
    }

    suspend fun animeCount(): Int = queryAnime("SELECT COUNT(*) FROM anime", 0) as Int

    suspend fun getCount(): Int = animeCount()

    suspend fun lastFetchedAnime(): AnimeModel? =
        queryAnime("SELECT * FROM anime ORDER BY animeTimestamp DESC LIMIT 1", 1) as AnimeModel?

    suspend fun loadMovieByTmdbId(tmdbId: Int): AnimeModel? =
        queryAnime("SELECT * FROM anime WHERE animeTmdbId=? AND animeType='movie' LIMIT 1", 1, tmdbId) as AnimeModel?

    suspend fun loadSeriesByTmdbId(tmdbId: Int): AnimeModel? =
        queryAnime("SELECT * FROM anime WHERE animeTmdbId=? AND animeType!='movie' LIMIT 1", 1, tmdbId) as AnimeModel?

    private suspend fun queryAnime(sql: String, kind: Int, arg: Int? = null): Any? {
        val query = RoomSQLiteQuery.acquire(sql, if (arg == null) 0 else 1)
        if (arg != null) query.bindLong(1, arg.toLong())
        return CoroutinesRoom.execute(db, false, AnimeCountCallable(this as AnimeDao, query, kind))
    }
}

/** The season table queries beyond SeasonDao's own. */
interface SeasonQueries {
    val db: RoomDatabase get() = (this as SeasonDao).__db

    suspend fun countByAnimeAndType(animeId: Int, type: Int): Int

    suspend fun totalMovies(): Int {
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM season WHERE type = 2", 0)
        return CoroutinesRoom.execute(db, false, SeasonQueryCallable(this as SeasonDao, query, 1)) as Int? ?: 0
    }

    suspend fun insert(seasons: List<SeasonModel>) {
        CoroutinesRoom.execute(db, true, DatabaseCallable(8, this, seasons))
    }

    suspend fun loadMovieSeasonByTmdbId(tmdbId: Int): SeasonModel? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM season WHERE tmdbMediaId=? AND type = 2 LIMIT 1", 1)
        query.bindLong(1, tmdbId.toLong())
        return CoroutinesRoom.execute(db, false, SeasonQueryCallable(this as SeasonDao, query, 2)) as SeasonModel?
    }
}

/** The episodeswall table (home wall): type 0 latest, 1 dub. TaskHolder holds db and adapter. */
interface WallQueries {
    val database: RoomDatabase get() = (this as TaskHolder).first as RoomDatabase

    suspend fun getAllebModel(): List<RenneZoModel> = wall(0)

    suspend fun getAllebDubModel(): List<RenneZoModel> = wall(1)

    /** Drops the stored rows of type before a fresh list of it is inserted. */
    suspend fun updateType(type: Int) {
        CoroutinesRoom.execute(database, true, Callable {
            val s = (this as TaskHolder).third as DaoStatement
            val st = s.acquire()
            try {
                st.bindLong(1, type.toLong())
                st.executeUpdateDelete()
            } finally {
                s.release(st)
            }
        })
    }

    suspend fun insertAll(list: List<RenneZoModel>) {
        CoroutinesRoom.execute(database, true, DatabaseCallable(4, this, list))
    }

    /** The subscriptions feed is cached as type 2. */
    suspend fun cleanEpisodes() = updateType(2)

    suspend fun insertEpisodes(list: List<RenneZoModel>) = insertAll(list)

    private suspend fun wall(type: Int): List<RenneZoModel> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM episodeswall WHERE type = ? ORDER BY videoReleaseDate DESC, videoId DESC", 1)
        query.bindLong(1, type.toLong())
        return CoroutinesRoom.execute(database, false, Callable {
            try {
                Tables.readAll("episodeswall", database.query(query), RenneZoModel::class.java)
            } finally {
                query.release()
            }
        })
    }
}

/** The upcoming table; AppDataFactory holds the database in primary and the delete in tertiary. */
interface UpcomingQueries {
    suspend fun deleteAll() {
        val f = this as AppDataFactory
        CoroutinesRoom.execute(f.primary as RoomDatabase, true, Callable {
            val s = f.tertiary as DaoStatement
            val st = s.acquire()
            try {
                st.executeUpdateDelete()
            } finally {
                s.release(st)
            }
        })
    }

    suspend fun insertAll(list: List<UpcomingModel>) {
        CoroutinesRoom.execute((this as AppDataFactory).primary as RoomDatabase, true, DatabaseCallable(10, this, list))
    }

    suspend fun getUpcoming(): List<UpcomingModel> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM upcoming", 0)
        return CoroutinesRoom.execute((this as AppDataFactory).primary as RoomDatabase, false, DatabaseCallable(11, this, query)) as List<UpcomingModel>
    }
}

/** The leaderboard table; AppHelpers holds the database in first. */
interface LeaderboardQueries {
    val database: RoomDatabase get() = (this as AppHelpers).first as RoomDatabase

    /** Replaces the stored leaderboard with list, in one transaction. */
    suspend fun replaceAll(list: List<LeaderBoardModel>) {
        database.withTransaction {
            val s = (this as AppHelpers).third as DaoStatement
            val st = s.acquire()
            try {
                st.executeUpdateDelete()
            } finally {
                s.release(st)
            }
            DatabaseCallable(6, this, list).call()
        }
    }
}
