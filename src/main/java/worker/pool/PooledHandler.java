package worker.pool;

import android.os.HandlerThread;

import com.bytedance.sdk.component.utils.y_2;

import java.lang.ref.WeakReference;

public final class PooledHandler extends y_2 implements Poolable {
    public final HandlerThread thread;

    /**
     * The thread must already be started so its looper exists.
     */
    public PooledHandler(HandlerThread thread, y_2.a_2 callback) {
        super(thread.getLooper(), callback);
        this.thread = thread;
    }

    // Drops pending messages and the callback before the handler goes back to the pool.
    public final void release() {
        removeCallbacksAndMessages(null);
        if (a != null) {
            a.clear();
            a = null;
        }
    }

    /**
     * Reattaches a callback when a pooled handler is reused. The callback is held only weakly.
     */
    public final void bind(y_2.a_2 callback) {
        this.a = new WeakReference(callback);
    }
}
