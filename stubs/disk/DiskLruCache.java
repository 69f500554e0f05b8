package disk;

import app.cache.CacheEditor;
import java.io.File;
import java.io.IOException;
import java.io.Writer;

// Stand-in for an R8-merged disk LRU cache (Glide's disklrucache style).
public class DiskLruCache {
    public int valueCount;
    public File directory;
    public Writer journalWriter;
    public int redundantOpCount;

    public static void completeEdit(DiskLruCache cache, CacheEditor editor, boolean success) {
    }

    public void trimToSize() throws IOException {
    }

    public boolean journalRebuildRequired() {
        return false;
    }

    public void rebuildJournal() throws IOException {
    }
}
