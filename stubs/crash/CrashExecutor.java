// Stands in for the tracker that holds the progress listener and the consumed flag.
package crash;

import ui.TrackedItem;
import ui.Tracker;

public class CrashExecutor implements Tracker {
    public Object consumed;
    public Object listener;

    public boolean isTracked(TrackedItem item) {
        return false;
    }

    public void release(TrackedItem item) {
    }
}
