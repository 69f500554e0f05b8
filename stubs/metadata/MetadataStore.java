package metadata;

import java.io.File;
import java.nio.charset.Charset;

/** Stand-in for Crashlytics' MetadataPersistence (firebase-crashlytics, not served). */
public final class MetadataStore {
    public static final Charset CHARSET = Charset.forName("UTF-8");
    public final SessionFiles files;

    public MetadataStore(SessionFiles files) {
        this.files = files;
    }

    public static void safeDelete(File file) {
        if (file.exists()) {
            file.delete();
        }
    }

    /** Stand-in for Crashlytics' FileStore: one folder per session. */
    public static final class SessionFiles {
        private final File root;

        public SessionFiles(File root) {
            this.root = root;
        }

        public File getSessionFile(String sessionId, String name) {
            File dir = new File(root, sessionId);
            dir.mkdirs();
            return new File(dir, name);
        }
    }
}
