package fileio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

// Stands in for Glide's FileLoader.FileOpener under the member names AppHelper uses.
public interface FileHandleOpener {
    Object openFileDescriptor(File file) throws FileNotFoundException;

    void close(Object data) throws IOException;

    Class<?> getResourceClass();
}
