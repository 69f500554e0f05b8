// Stand-in for Crashlytics' report file store as the app's merged code reads it (R8 name): d, e, f report dirs.
package w8;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class b_2 {
    public Object d, e, f;

    public static List j(File[] files) {
        return files == null ? Collections.emptyList() : Arrays.asList(files);
    }
}
