// Stand-in for Crashlytics' background-worker lambda (firebase-crashlytics, not served): runs the job.
package tasks;

import android.util.Log;

import java.util.concurrent.Callable;

public class TaskRunnable implements Runnable {
    private final Callable<?> task;

    public TaskRunnable(int kind, Object worker, Callable<?> task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.call();
        } catch (Exception e) {
            Log.w("FirebaseCrashlytics", "Background job failed", e);
        }
    }
}
