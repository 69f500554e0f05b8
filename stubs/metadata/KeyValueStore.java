package metadata;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Crashlytics' KeysMap of custom keys (bounded by size). */
public final class KeyValueStore {
    private final Map<String, String> keys = new HashMap<>();
    public final int maxSize;

    public KeyValueStore(int maxSize) {
        this.maxSize = maxSize;
    }

    public synchronized Map<String, String> getKeys() {
        return new HashMap<>(keys);
    }
}
