// Stand-in for the default FirebaseApp instance (firebase-common's FirebaseApp.getInstance()).
package appcore;

public final class DefaultApp {
    private static final DefaultApp INSTANCE = new DefaultApp();

    public static DefaultApp get() {
        return INSTANCE;
    }
}
