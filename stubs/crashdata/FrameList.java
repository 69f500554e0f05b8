// Stand-in for Crashlytics' ImmutableList of stack frames (firebase-crashlytics, not served).
package crashdata;

public final class FrameList {
}
