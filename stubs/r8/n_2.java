// Stand-in for Crashlytics' CrashlyticsController state as the app's merged code reads it (R8 name).
package r8;

import com.google.android.gms.tasks.TaskCompletionSource;
import java.io.FilenameFilter;

public final class n_2 {
    public static FilenameFilter r;
    public final t b = new t();
    public final TaskCompletionSource q = new TaskCompletionSource();
    public Ref e, g_3, m;

    public static final class Ref {
        public Object b, d;
    }

    public static void a(n_2 controller, String sessionId) {
    }
}
