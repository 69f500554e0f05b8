/*
 * Forwards get and put unchanged to another bitmap cache, adding only a Bitmap cast on each side,
 * so a non-Bitmap entry fails before reaching the delegate.
 */
package image.cache;

import android.graphics.Bitmap;

import memcache.BitmapMemoryCache;

public final class DelegatingBitmapCache implements BitmapMemoryCache {

    public final BitmapMemoryCache delegate;

    public DelegatingBitmapCache(BitmapMemoryCache delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get(String url) {
        return (Bitmap) delegate.get(url);
    }

    @Override
    public final boolean put(String url, Object entry) {
        Bitmap bitmap = (Bitmap) entry;
        return delegate.put(url, bitmap);
    }
}
