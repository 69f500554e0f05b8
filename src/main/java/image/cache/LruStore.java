package image.cache;

import lru.BoundedLruCache;

/**
 * maxSize is passed straight to the bounded cache, and mode only tags the store.
 */
public final class LruStore extends BoundedLruCache {
    // Which store this is: 0 for bitmaps, 1 for byte arrays.
    public final int mode;

    public LruStore(int maxSize, int mode) {
        super(maxSize);
        this.mode = mode;
    }
}
