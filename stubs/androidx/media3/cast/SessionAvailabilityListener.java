// Stand-in for androidx.media3.cast.SessionAvailabilityListener (media3-cast, not served).
package androidx.media3.cast;

public interface SessionAvailabilityListener {
    void onCastSessionAvailable();

    void onCastSessionUnavailable();
}
