// Stand-in for Glide's DiskCache role (R8-renamed) that GraphRequestHelper plays.
package i3;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;
import java.io.File;

public interface FileCache {
    void put(Key key, DiskCache.Writer writer);
    File get(Key key);
}
