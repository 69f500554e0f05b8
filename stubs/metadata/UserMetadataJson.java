package metadata;

import org.json.JSONObject;

/** Stand-in for Crashlytics' user-data JSON ({"userId": id}). */
public final class UserMetadataJson {
    private final String userId;

    public UserMetadataJson(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
