// Stand-in for Crashlytics' InstallIdProvider (firebase-crashlytics, not served).
package install;

public interface InstallIdSource {
    Ids fetchId();

    final class Ids {
        public String id;
    }
}
