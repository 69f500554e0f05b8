/*
 * Runs on the Looper of the HandlerThread it is given and passes each incoming message to deliver,
 * which hands on the target held by the weak reference in ref. The thread is kept so that a pooled
 * handler can be renamed when it is reused.
 */
package app.support;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class IoHandler extends Handler implements PooledHandler {
    public WeakReference ref;
    public final HandlerThread thread;

    public IoHandler(HandlerThread handlerThread) {
        // The thread must already be started, because its Looper is read once here.
        super(handlerThread.getLooper());
        this.thread = handlerThread;
    }

    // Hands the weakly referenced target on; does nothing once no target is set.
    public final void deliver(Message msg) {
        Reference reference = this.ref;
        if (reference == null) {
            return;
        }
        androidx.media3.container.a_2.q(reference.get());
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        deliver(msg);
    }
}
