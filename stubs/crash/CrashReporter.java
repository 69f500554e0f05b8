// Stand-in for FirebaseCrashlytics under the name the app uses (firebase-crashlytics, not served).
package crash;

public final class CrashReporter extends reporting.CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public static com.google.android.gms.tasks.Task<Void> logAppExceptionEvents(com.google.firebase.crashlytics.internal.common.CrashlyticsController controller) {
        return com.google.android.gms.tasks.Tasks.forResult(null);
    }
}
