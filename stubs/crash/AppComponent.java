// Stand-in for FirebaseCrashlytics under the name the app uses (firebase-crashlytics, not served).
package crash;

public final class AppComponent extends reporting.CrashReporter {
    private static final AppComponent INSTANCE = new AppComponent();

    public static AppComponent getInstance() {
        return INSTANCE;
    }
}
