/*
 * Reuses HandlerThread-backed handlers: acquire takes a pooled handler, rebinding its callback and
 * renaming its thread, or starts a new thread; recycle strips a handler and keeps it while fewer
 * than two are pooled, otherwise quits its thread.
 */
package worker.pool;

import android.os.HandlerThread;

import com.bytedance.sdk.component.utils.y_2;

import java.util.concurrent.BlockingQueue;

public final class HandlerThreadPool {
    // Keeps at most two idle handlers for reuse.
    public final GenericEngine pool = new GenericEngine(2, 0);
    public PooledHandler current;

    public final void recycle(y_2 handler) {
        if (handler instanceof PooledHandler) {
            PooledHandler ph = (PooledHandler) handler;
            boolean offered;
            if (ph != null) {
                ph.release();
                // A full pool and a refused offer both lead to quitting the thread below, so a
                // handler left out of the pool does not keep its thread running.
                if (((BlockingQueue) pool.holder).size() < pool.size) {
                    offered = ((BlockingQueue) pool.holder).offer(ph);
                } else {
                    offered = false;
                }
            } else {
                offered = false;
            }
            if (!offered) {
                if (ph.thread != null) {
                    ph.thread.quit();
                }
            }
        }
    }

    public final PooledHandler acquire(y_2.a_2 callback, String name) {
        // poll returns null when the queue is empty, which selects the new-thread path.
        PooledHandler ph = (PooledHandler) ((BlockingQueue) pool.holder).poll();
        if (ph != null) {
            ph.bind(callback);
            if (ph.thread != null) {
                ph.thread.setName(name);
            }
        } else {
            HandlerThread ht = new HandlerThread(name);
            ht.start();
            ph = new PooledHandler(ht, callback);
        }
        return ph;
    }
}
