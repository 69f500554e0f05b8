// Stand-in for a video-preload library's cache cleaner singleton; there is no cache to clear.
package app.sort;

public final class VideoCacheManager {
    public static VideoCacheManager instance;

    public void clearCache() {
    }
}
