// Stand-in for Crashlytics' background-worker lambda (firebase-crashlytics, not served), under the name the app uses.
package data;

import java.util.concurrent.Callable;

import tasks.TaskRunnable;

public final class QueuedTask extends TaskRunnable {
    public QueuedTask(int kind, Object worker, Callable<?> task) {
        super(kind, worker, task);
    }
}
