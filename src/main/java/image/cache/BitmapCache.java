/*
 * Adapts an LruStore in mode 0 to the bitmap memory cache interface, casting entries to Bitmap in
 * both directions; put rejects only a null url, not a null bitmap.
 */
package image.cache;

import android.graphics.Bitmap;

import memcache.BitmapMemoryCache;

public final class BitmapCache implements BitmapMemoryCache {
    public final LruStore lru;

    public BitmapCache(int maxSize) {
        lru = new LruStore(maxSize, 0);
    }

    @Override
    public final Object get(String url) {
        return (Bitmap) lru.get(url);
    }

    @Override
    public final boolean put(String url, Object entry) {
        Bitmap bitmap = (Bitmap) entry;
        if (url != null) {
            lru.put(url, bitmap);
            return true;
        } else {
            return false;
        }
    }
}
