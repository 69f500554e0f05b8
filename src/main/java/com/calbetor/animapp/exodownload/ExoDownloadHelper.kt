/*
 * Lazily builds the single SimpleCache that holds media downloads, storing it through
 * CacheProvider so every reader of CacheProvider sees the same instance. The folder, the cache and
 * the notification helper are properties that read and write CacheProvider fields.
 * getDownloadCache picks a base folder, adds a "downloads" subfolder, sets no eviction and uses a
 * database provider shared through HttpFactories. QualityOverride is a kept data holder of five
 * integers.
 */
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

import app.download.CacheProvider

import app.download.HttpFactories as DatabaseProviderHolder

object ExoDownloadHelper {
    // The cache, its folder and the notification helper are the ones of CacheProvider, which the
    // player and the download service use, so "downloads" never gets a second SimpleCache.
    var cache: SimpleCache?
        get() = CacheProvider.cache
        set(value) { CacheProvider.cache = value }
    var downloadDir: File?
        get() = CacheProvider.cacheDir
        set(value) { CacheProvider.cacheDir = value }
    /**
     * Builds only while cache is null; after that every call returns the same instance and ignores
     * the context passed in.
     */
    fun getDownloadCache(context: Context): Cache {
        if (cache == null) {
            // A folder already set in CacheProvider is kept; getExternalFilesDir returns null when
            // external storage is unavailable, so internal filesDir is the fallback.
            if (downloadDir == null) {
                downloadDir = context.getExternalFilesDir(null)
                if (downloadDir == null) {
                    downloadDir = context.filesDir
                }
            }
            val dir = File(downloadDir!!, "downloads")
            // NoOpCacheEvictor never removes content, so downloads stay until deleted explicitly.
            val evictor = NoOpCacheEvictor()
            // The database provider is created once and shared
            if (DatabaseProviderHolder.databaseProvider == null) {
                // The provider lives in a global holder, so it is bound to the application context
                // rather than the caller's context.
                val applicationContext = App.instance.applicationContext
                DatabaseProviderHolder.databaseProvider = StandaloneDatabaseProvider(applicationContext)
            }
            cache = SimpleCache(dir, evictor, DatabaseProviderHolder.databaseProvider!!)
        }
        return cache!!
    }

    var notificationHelper: DownloadNotificationHelper?
        get() = CacheProvider.notificationHelper
        set(value) { CacheProvider.notificationHelper = value }

    @Keep
    data class QualityOverride(
            val quality: Int,
            val periodIndex: Int,
            val renderIndex: Int,
            val groupIndex: Int,
            val trackIndex: Int
    )
}
