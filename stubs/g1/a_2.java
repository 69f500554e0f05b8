// Stand-in for an R8-merged SuccessContinuation (kind, owner, executor) whose job is not known from its caller.
package g1;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class a_2 implements SuccessContinuation {
    public a_2(int kind, Object owner, Object executor) {
    }

    @Override
    public Task then(Object result) {
        return Tasks.forResult(null);
    }
}
