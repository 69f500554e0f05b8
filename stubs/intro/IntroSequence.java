package intro;

import android.app.Activity;
import java.util.ArrayDeque;
import kotlin.jvm.functions.Function0;

// Stands in for the unserved first-run intro library; it draws nothing and ends at once.
public final class IntroSequence {
    public final Activity activity;
    public final ArrayDeque<IntroItem> queue = new ArrayDeque<>();
    public Function0<?> listener;

    public IntroSequence(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        queue.clear();
        if (listener != null) {
            listener.invoke();
        }
    }
}
