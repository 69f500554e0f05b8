// Stand-in for Crashlytics' SettingsRequest (firebase-crashlytics, not served).
package settings;

public final class SettingsRequestData {
    public String googleAppId;
    public String deviceModel;
    public String osBuildVersion;
    public String osDisplayVersion;
    public Object installIdProvider;
    public String buildVersion;
    public String displayVersion;
    public int source;
    public String instanceId;
}
