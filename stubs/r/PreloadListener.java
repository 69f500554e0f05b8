// Stand-in for a video-preload library's progress listener; no member is called.
package r;

public interface PreloadListener {
}
