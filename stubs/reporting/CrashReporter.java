// Stand-in for FirebaseCrashlytics under the name the app uses (firebase-crashlytics, not served).
package reporting;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.common.CrashlyticsController;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

public class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();
    public final CrashlyticsCore core = FirebaseCrashlytics.getInstance().core;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public CrashlyticsController getCrashReporter() {
        return core.controller;
    }

    public void log(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    public void recordException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
