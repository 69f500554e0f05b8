/*
 * Receives media3 cache data source events and makes a verbose log call with no arguments for each
 * one, so the reason and byte counts are not logged.
 */
package app.download;

import androidx.media3.datasource.cache.CacheDataSource;

import app.logging.LogDispatcher;
import app.logging.TreeRegistry;

public final class CacheEventLogger implements CacheDataSource.EventListener {
   @Override
   public final void onCacheIgnored(int reason) {
      LogDispatcher.verbose(new Object[0]);
   }

   @Override
   public final void onCachedBytesRead(long cacheSizeBytes, long cachedBytesRead) {
      LogDispatcher.verbose(new Object[0]);
   }
}
