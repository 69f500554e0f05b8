package com.calbetor.animapp.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.data.AnimeDao
import app.data.AppDataFactory
import app.data.AppHelpers
import app.data.EpisodeDao
import app.data.GenreDao
import app.data.SeasonDao
import app.data.TaskHolder
import app.data.TimerDao
import com.calbetor.animapp.App
import com.calbetor.animapp.model.AnimeModel
import com.calbetor.animapp.model.EpisodeModel
import com.calbetor.animapp.model.GenreListModel
import com.calbetor.animapp.model.LeaderBoardModel
import com.calbetor.animapp.model.RenneZoModel
import com.calbetor.animapp.model.SeasonModel
import com.calbetor.animapp.model.TimerModel
import com.calbetor.animapp.model.UpcomingModel

/** The app's local cache; AppDatabase_Impl is its hand-written Room implementation. */
@Database(
    entities = [AnimeModel::class, SeasonModel::class, EpisodeModel::class, TimerModel::class, GenreListModel::class,
        LeaderBoardModel::class, RenneZoModel::class, UpcomingModel::class],
    version = 1
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun animeDao(): AnimeDao
    abstract fun seasonDao(): SeasonDao
    abstract fun episodeDao(): EpisodeDao
    abstract fun timerDao(): TimerDao
    abstract fun genreDao(): GenreDao
    abstract fun leaderboardDao(): AppHelpers
    abstract fun renneZoDao(): TaskHolder
    abstract fun dbAppData(): AppDataFactory

    val dao: TaskHolder get() = renneZoDao()

    fun animeEntryDao(): SeasonDao = seasonDao()
    fun getAnimeDao(): AnimeDao = animeDao()
    fun getGenreDao(): GenreDao = genreDao()

    companion object {
        @JvmStatic
        val lazyInstance: Lazy<AppDatabase> = lazy {
            Room.databaseBuilder(App.instance, AppDatabase::class.java, "anime_database")
                .fallbackToDestructiveMigration().build()
        }

        @get:JvmName("instance")
        @JvmStatic
        val instance: AppDatabase get() = lazyInstance.value

        @JvmStatic
        val roomDatabase: AppDatabase get() = lazyInstance.value

        @JvmStatic
        fun getInstance(): AppDatabase = lazyInstance.value
    }
}
