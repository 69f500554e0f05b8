package com.calbetor.animapp.room

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.data.AnimeDao
import app.data.AppDataFactory
import app.data.AppHelpers
import app.data.EpisodeDao
import app.data.GenreDao
import app.data.SeasonDao
import app.data.TaskHolder
import app.data.Tables
import app.data.TimerDao

/** The Room implementation of AppDatabase, written by hand as the annotation processor would. */
class AppDatabase_Impl : AppDatabase() {
    private val _animeDao by lazy { AnimeDao(this) }
    private val _seasonDao by lazy { SeasonDao(this) }
    private val _episodeDao by lazy { EpisodeDao(this) }
    private val _timerDao by lazy { TimerDao(this) }
    private val _genreDao by lazy { GenreDao(this) }
    private val _leaderboardDao by lazy { AppHelpers(this) }
    private val _renneZoDao by lazy { TaskHolder(this) }
    private val _upcomingDao by lazy { AppDataFactory(this) }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                Tables.names.forEach { db.execSQL(Tables.createSql(it)) }
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                Tables.names.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }, "animapp-1", "animapp-1")
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    override fun createInvalidationTracker() = InvalidationTracker(this, *Tables.names)

    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        Tables.names.forEach { db.execSQL("DELETE FROM `$it`") }
    }

    override fun animeDao() = _animeDao
    override fun seasonDao() = _seasonDao
    override fun episodeDao() = _episodeDao
    override fun timerDao() = _timerDao
    override fun genreDao() = _genreDao
    override fun leaderboardDao() = _leaderboardDao
    override fun renneZoDao() = _renneZoDao
    override fun dbAppData() = _upcomingDao
}
