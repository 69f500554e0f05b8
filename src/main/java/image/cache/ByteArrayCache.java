/*
 * Adapts an LruStore in mode 1 to the byte-array memory cache interface; put stores nothing and
 * returns false when either the url or the array is null.
 */
package image.cache;

import memcache.BytesMemoryCache;

public final class ByteArrayCache implements BytesMemoryCache {

    public final LruStore lru;

    public ByteArrayCache(int maxSize) {
        lru = new LruStore(maxSize, 1);
    }

    @Override
    public final Object get(String url) {
        return (byte[]) lru.get(url);
    }

    @Override
    public final boolean put(String url, Object entry) {
        byte[] bytes = (byte[]) entry;
        if (url != null && bytes != null) {
            lru.put(url, bytes);
            return true;
        } else {
            return false;
        }
    }
}
