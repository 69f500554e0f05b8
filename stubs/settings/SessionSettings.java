// Stand-in for Crashlytics' Settings (firebase-crashlytics, not served).
package settings;

public final class SessionSettings {
}
