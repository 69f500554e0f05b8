package k3;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

// Stands in for Glide's FileLoader.FileOpener as shrunk (open -> f, getDataClass -> a).
public interface b_2 {
    Object f(File file) throws FileNotFoundException;

    void close(Object data) throws IOException;

    Class<?> a();
}
