package app.data

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive

/**
 * The columns of every table: I integer, T text, N text in a column of integer affinity (ordered as a
 * number), B boolean stored as 0/1, J JSON text. The first
 * column is the primary key; "+" marks an autoincrement key. Rows map to models through Gson.
 */
object Tables {
    private const val BASE = "videoId:I animeId:I seasonId:I animeTitle:T animeImage:T videoTitle:T videoImage:T " +
        "videoDub:I videoDuration:I videoViews:I episodeNumber:I seasonNumber:I seasonType:I type:I videoReleaseDate:T " +
        "videoTimestamp:T dubReleaseDate:T watched:I"
    private val specs = mapOf(
        "anime" to "animeId:I subscribedUserId:I animeDub:I animeTmdbId:I animeType:T title:T alternativeTitles:T image:T " +
            "imageTall:T description:T releaseDate:T genres:T animeTimestamp:T animePopularity:I",
        "episodes" to "$BASE videoDescription:T videoLikeCounter:I videoShareLink:T videoIntro:T videoOutro:T",
        "episodeswall" to "id:+ $BASE",
        "genre" to "genreId:I genreTitle:T",
        "leaderboard" to "userId:I name:T image:T coverImage:T userType:I totalMinutes:N totalVideos:T userTimestamp:T",
        "season" to "seasonId:I animeId:I seasonDub:I title:T seasonNumber:I type:I tmdbMediaId:I image:T " +
            "seasonTimestamp:T seasonReleaseDate:T episodes:J",
        "timer" to "id:+ animeId:I videoId:I secs:T videoType:T sent:I",
        "upcoming" to "upcomingVideoId:I isHighlight:B animeId:I upcomingVideoTitle:T upcomingVideoDescription:T " +
            "episodeNumber:I animeImageTall:T upcomingVideoType:I seasonNumber:I seasonType:I releaseDate:T " +
            "upcomingVideoTimestamp:T upcomingVideoLink:T animeTitle:T animeImage:T headerText:T currentHeaderItem:I"
    )
    @JvmField
    val names = arrayOf("anime", "episodes", "episodeswall", "genre", "leaderboard", "season", "timer", "upcoming")
    private val gson = Gson()

    private fun columns(table: String) = specs.getValue(table).split(" ").map { it.substringBefore(':') to it.last() }

    fun createSql(table: String): String = "CREATE TABLE IF NOT EXISTS `$table` (" + columns(table).joinToString(", ") { (n, t) ->
        when (t) {
            '+' -> "`$n` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"
            'T', 'J' -> "`$n` TEXT"
            else -> "`$n` INTEGER"
        }
    } + if (columns(table)[0].second == '+') ")" else ", PRIMARY KEY(`${columns(table)[0].first}`))"

    fun insertSql(table: String): String {
        val cols = columns(table)
        return "INSERT OR REPLACE INTO `$table` (" + cols.joinToString(",") { "`${it.first}`" } + ") VALUES (" +
            cols.joinToString(",") { if (it.second == '+') "nullif(?, 0)" else "?" } + ")"
    }

    fun bind(table: String, statement: SupportSQLiteStatement, entity: Any) {
        val json = gson.toJsonTree(entity).asJsonObject
        columns(table).forEachIndexed { i, (n, t) ->
            val v = json.get(n)
            when {
                v == null || v.isJsonNull -> if (t == '+') statement.bindLong(i + 1, 0) else statement.bindNull(i + 1)
                t == 'J' -> statement.bindString(i + 1, v.toString())
                t == 'T' || t == 'N' -> statement.bindString(i + 1, v.asString)
                t == 'B' -> statement.bindLong(i + 1, if (v.asBoolean) 1 else 0)
                else -> statement.bindLong(i + 1, v.asLong)
            }
        }
    }

    fun <T> read(table: String, cursor: Cursor, type: Class<T>): T {
        val json = JsonObject()
        for ((n, t) in columns(table)) {
            val i = cursor.getColumnIndex(n)
            if (i < 0 || cursor.isNull(i)) continue
            val v: JsonElement = when (t) {
                'T', 'N' -> JsonPrimitive(cursor.getString(i))
                'J' -> JsonParser.parseString(cursor.getString(i))
                'B' -> JsonPrimitive(cursor.getLong(i) != 0L)
                else -> JsonPrimitive(cursor.getLong(i))
            }
            json.add(n, v)
        }
        return gson.fromJson(json, type)
    }

    fun <T> readAll(table: String, cursor: Cursor, type: Class<T>): List<T> = cursor.use {
        val list = ArrayList<T>(it.count)
        while (it.moveToNext()) list.add(read(table, it, type))
        list
    }
}
