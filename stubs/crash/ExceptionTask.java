// Stand-in for Crashlytics' non-fatal exception job (firebase-crashlytics, not served), under the name the app uses.
package crash;

import reportingcore.NonFatalTask;

public final class ExceptionTask extends NonFatalTask {
    public ExceptionTask(Object controller, long timestamp, Throwable throwable, Thread thread) {
        super(controller, timestamp, throwable, thread);
    }
}
