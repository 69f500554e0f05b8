// Stand-in for Crashlytics' send-reports-on-crash callable (firebase-crashlytics, not served).
package crash;

import com.google.firebase.crashlytics.internal.common.CrashlyticsController;

public final class SendReportsTask {
    public CrashlyticsController reporter;
    public boolean onDemand;
}
