package lru;

import app.cache.CacheEditor;

// Stand-in for an R8-merged okio-based disk LRU cache (OkHttp/Coil style).
public class DiskCache {
    public int valueCount;
    public boolean closed;
    public Object fileSystem;

    public void completeEdit(CacheEditor editor, boolean success) {
    }
}
