// Stand-in for the Crashlytics holder of the report file store b (R8 name); a deletes the listed files.
package w8;

import java.io.File;
import java.util.List;

public final class a_2 {
    public b_2 b;

    public static void a(List files) {
        for (Object file : files) {
            ((File) file).delete();
        }
    }
}
