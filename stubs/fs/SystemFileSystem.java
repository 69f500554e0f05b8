package fs;

import java.io.File;
import java.io.FileNotFoundException;
import okio.Okio;
import okio.Sink;

// Stand-in for an R8-merged file system wrapper (OkHttp FileSystem.SYSTEM style).
public class SystemFileSystem {
    public Sink sink(File file) throws FileNotFoundException {
        return Okio.sink(file);
    }
}
