package lru;

import app.cache.CacheEditor;
import java.util.List;

// Stand-in for an entry of the R8-merged okio-based disk LRU cache.
public class DiskEntry {
    public boolean readable;
    public boolean zombie;
    public CacheEditor currentEditor;
    public List dirtyFiles;
}
