// Stand-in for Crashlytics' job that records a non-fatal exception (firebase-crashlytics, not served): logs it locally.
package reportingcore;

import android.util.Log;

import java.util.concurrent.Callable;

public class NonFatalTask implements Callable<Void> {
    private final long timestamp;
    private final Throwable throwable;
    private final Thread thread;

    public NonFatalTask(Object controller, long timestamp, Throwable throwable, Thread thread) {
        this.timestamp = timestamp;
        this.throwable = throwable;
        this.thread = thread;
    }

    @Override
    public Void call() {
        Log.w("FirebaseCrashlytics", "Non-fatal exception on thread " + thread.getName() + " at " + timestamp, throwable);
        return null;
    }
}
