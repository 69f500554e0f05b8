// Stand-in for FirebaseCrashlytics under the name the app uses (firebase-crashlytics, not served).
package crash;

public final class CrashReporter extends reporting.CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }
}
