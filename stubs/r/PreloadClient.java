// Stand-in for a video-preload library's client role merged into GraphRequestHelper.
package r;

public interface PreloadClient {
}
