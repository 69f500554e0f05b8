package com.calbetor.animapp.exodownload

import android.content.Context

import androidx.annotation.Keep

import com.calbetor.animapp.App
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.exoplayer.offline.DownloadNotificationHelper
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache

import java.io.File

import app.download.HttpFactories as DatabaseProviderHolder

object ExoDownloadHelper {
    var cache: SimpleCache? = null
    var downloadDir: File? = null
    /**
     * Builds the SimpleCache once and returns that same instance on later calls, whatever context
     * is passed.
     */
    fun getDownloadCache(context: Context): Cache {
        if (cache == null) {
            if (downloadDir == null) {
                // External app storage can be null when unavailable, so internal storage is the
                // fallback; the chosen directory is kept.
                downloadDir = context.getExternalFilesDir(null)
                if (downloadDir == null) {
                    downloadDir = context.filesDir
                }
            }
            val dir = File(downloadDir!!, "downloads")
            // No eviction, so downloaded media stays until removed explicitly.
            val evictor = NoOpCacheEvictor()
            // The database provider is created once and shared
            if (DatabaseProviderHolder.databaseProvider == null) {
                val applicationContext = App.instance.applicationContext
                DatabaseProviderHolder.databaseProvider = StandaloneDatabaseProvider(applicationContext)
            }
            // SimpleCache locks its folder, so only one instance may use "downloads" at a time.
            cache = SimpleCache(dir, evictor, DatabaseProviderHolder.databaseProvider!!)
        }
        return cache!!
    }

    var notificationHelper: DownloadNotificationHelper? = null

    @Keep
    data class QualityOverride(
            val quality: Int,
            val periodIndex: Int,
            val renderIndex: Int,
            val groupIndex: Int,
            val trackIndex: Int
    )
}
