// Stand-in for FirebaseCrashlytics under the name the app uses (firebase-crashlytics, not served).
package reporting;

public final class AppComponent extends CrashReporter {
    private static final AppComponent INSTANCE = new AppComponent();

    public static AppComponent get() {
        return INSTANCE;
    }

    public static AppComponent getInstance() {
        return INSTANCE;
    }
}
