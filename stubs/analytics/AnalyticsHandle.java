// Stand-in for Firebase's AnalyticsConnector (firebase-analytics, not served).
package analytics;

public interface AnalyticsHandle {
}
