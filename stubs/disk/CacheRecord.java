package disk;

import app.cache.CacheEditor;
import java.io.File;

// Stand-in for an entry record of the R8-merged disk LRU cache.
public class CacheRecord {
    public boolean readable;
    public CacheEditor currentEditor;
    public File[] dirtyFiles;
}
