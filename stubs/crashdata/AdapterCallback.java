// Stand-in for Crashlytics' report Thread value (name, importance, frames) (firebase-crashlytics, not served).
package crashdata;

public final class AdapterCallback {
    public final String name;
    public final int importance;
    public final FrameList frames;

    public AdapterCallback(String name, int importance, FrameList frames) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }
}
