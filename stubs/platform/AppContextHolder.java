// Stands in for the Firebase app object (its context, and the not-deleted check).
package platform;

public class AppContextHolder {
    public Object context;

    public void ensureActive() {
    }
}
