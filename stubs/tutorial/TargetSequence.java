package tutorial;

import android.app.Activity;
import java.util.ArrayDeque;

// Stands in for the unserved tap-target walkthrough; it draws nothing, so showNext ends the run.
public final class TargetSequence {
    public final Activity activity;
    public final ArrayDeque<Target> targets = new ArrayDeque<>();
    public Object listener;
    public boolean isActive;

    public TargetSequence(Activity activity) {
        this.activity = activity;
    }

    public void showNext() {
        targets.clear();
        isActive = false;
    }
}
