/*
 * Media3 download service that supplies the DownloadManager, the restart scheduler and the
 * foreground progress notification for media downloads. The database provider and the notification
 * helper are created lazily and kept in static fields on HttpFactories and CacheProvider.
 * Whichever method runs first creates them, and any later code reading those fields gets the same
 * instances. Downloads share the cache returned by CacheProvider and use an HTTP source factory
 * from HttpFactories.
 */
package com.calbetor.animapp.exodownload;

import android.app.Notification;
import android.content.Context;

import androidx.annotation.OptIn;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.util.Util;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadNotificationHelper;
import androidx.media3.exoplayer.offline.DownloadService;
import androidx.media3.exoplayer.scheduler.PlatformScheduler;
import androidx.media3.exoplayer.scheduler.Scheduler;

import app.download.CacheProvider;
import app.download.DownloadNotifier;
import app.download.HttpFactories;

import com.calbetor.animapp.App;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Intrinsics;

/**
 * A service for downloading media.
 */
@OptIn(markerClass = UnstableApi.class)
public class DemoDownloadService extends DownloadService {

  public DemoDownloadService() {
    // Passes foreground notification id 1, the default update interval, channel id
    // "download_channel" and its name resource. The 0 means no channel description resource.
    super(
        1,
        DownloadService.DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
        "download_channel",
        androidx.media3.exoplayer.R.string.exo_download_notification_channel_name,
        0);
  }

  @Override
  public final DownloadManager getDownloadManager() {
    // Built from the application context rather than the service, so the shared static provider
    // does not keep this service alive.
    if (HttpFactories.databaseProvider == null) {
      Context applicationContext = App.appHelper.getInstance().getApplicationContext();
      HttpFactories.databaseProvider = new StandaloneDatabaseProvider(applicationContext);
    }
    StandaloneDatabaseProvider databaseProvider = HttpFactories.databaseProvider;
    // Throws if the shared provider is still null at this point.
    Intrinsics.checkNotNull(databaseProvider);
    Cache cache = CacheProvider.getCache(this);
    HttpDataSource.Factory httpDataSourceFactory = HttpFactories.createHttpDataSourceFactory$default(this, null, null, 10);
    ExecutorService downloadExecutor = Executors.newFixedThreadPool(6);
    DownloadManager downloadManager =
        new DownloadManager(
            /* context= */ this,
            databaseProvider,
            cache,
            httpDataSourceFactory,
            downloadExecutor);
    // At most three downloads run at once. Any others stay queued until a slot frees.
    downloadManager.setMaxParallelDownloads(3);
    // Uses the same lazy initialisation as getForegroundNotification, so both methods share one
    // helper on the same channel.
    if (CacheProvider.notificationHelper == null) {
      CacheProvider.notificationHelper = new DownloadNotificationHelper(this, "download_channel");
    }
    DownloadNotificationHelper notificationHelper = CacheProvider.notificationHelper;
    Intrinsics.checkNotNull(notificationHelper);
    // DownloadNotifier is given the shared helper and receives this manager's download state
    // changes.
    downloadManager.addListener(new DownloadNotifier(this, notificationHelper));
    return downloadManager;
  }

  @Override
  public final Scheduler getScheduler() {
    // PlatformScheduler relies on JobScheduler, which needs API 21 or later. On older devices no
    // scheduler is returned, so requirement-based restarts are not scheduled. The value 1 is the
    // job id.
    return Util.SDK_INT >= 21 ? new PlatformScheduler(this, 1) : null;
  }

  @Override
  public final Notification getForegroundNotification(List downloads, int notMetRequirements) {
    if (CacheProvider.notificationHelper == null) {
      CacheProvider.notificationHelper = new DownloadNotificationHelper(this, "download_channel");
    }
    DownloadNotificationHelper notificationHelper = CacheProvider.notificationHelper;
    Intrinsics.checkNotNull(notificationHelper);
    // Progress notification with the download icon, no tap intent and no message text, built from
    // the current downloads and the unmet requirement flags.
    return notificationHelper.buildProgressNotification(
        /* context= */ this,
        com.animejojo.animjojoapp.R.drawable.ic_cloud_download_black_24dp,
        /* contentIntent= */ null,
        /* message= */ null,
        downloads,
        notMetRequirements);
  }

}
