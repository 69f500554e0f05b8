// Stand-in for Crashlytics' SessionReportingCoordinator (firebase-crashlytics, not served): nothing is sent.
package reporting;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.concurrent.Executor;

public final class ReportingCoordinator {
    public Task<Void> sendReports(String sessionId, Executor executor) {
        return Tasks.forResult(null);
    }
}
