// Stand-in for Crashlytics' DataCollectionArbiter as the app's merged code reads it (R8 name): f the opt-in task.
package r8;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class t {
    public final TaskCompletionSource f = new TaskCompletionSource();
}
