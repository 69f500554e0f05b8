/*
 * Lazily creates the one media3 SimpleCache used for downloads and returns that same instance on
 * every later call. The cache lives in a "downloads" folder under the app's external files
 * directory, or under the internal files directory when external storage is unavailable. It uses a
 * no-op evictor, so nothing is removed to free space. It takes its database provider from
 * HttpFactories, creating and storing one there if none exists.
 */
package app.download;

import android.content.Context;

import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.NoOpCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.offline.DownloadNotificationHelper;

import com.calbetor.animapp.App;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public abstract class CacheProvider {
   public static SimpleCache cache;
   public static File cacheDir;
   public static DownloadNotificationHelper notificationHelper;

   public static Cache getCache(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      if (cache == null) {
         if (cacheDir == null) {
            cacheDir = context.getExternalFilesDir((String)null);
            if (cacheDir == null) {
               cacheDir = context.getFilesDir();
            }
         }

         File baseDir = cacheDir;
         Intrinsics.checkNotNull(baseDir);
         File downloadDir = new File(baseDir, "downloads");
         NoOpCacheEvictor evictor = new NoOpCacheEvictor();
         if (HttpFactories.databaseProvider == null) {
            // The database provider is built from the App's application context, not from the
            // context argument.
            Context appContext = App.appHelper.getInstance().getApplicationContext();
            StandaloneDatabaseProvider provider = new StandaloneDatabaseProvider(appContext);
            HttpFactories.databaseProvider = provider;
         }

         StandaloneDatabaseProvider databaseProvider = HttpFactories.databaseProvider;
         Intrinsics.checkNotNull(databaseProvider);
         // media3 allows only one SimpleCache per folder at a time, which the static field upholds
         // within this class.
         cache = new SimpleCache(downloadDir, evictor, databaseProvider);
      }

      SimpleCache result = cache;
      Intrinsics.checkNotNull(result);
      return result;
   }
}
