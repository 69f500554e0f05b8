// Stand-in for an R8-merged Crashlytics operator taking a v.b_2 job; it answers with a completed task.
package r8;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class q_2 {
    public static Task a(q_2 operator, v.b_2 job) {
        return Tasks.forResult(null);
    }
}
