package app.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Deletes the messaging token on the calling (network) thread and completes source with the outcome.
 */
public final class DeleteTokenRunnable implements Runnable {
    private final FirebaseMessaging messaging;
    private final TaskCompletionSource source;

    public DeleteTokenRunnable(FirebaseMessaging messaging, TaskCompletionSource source, int kind) {
        this.messaging = messaging;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            Tasks.await(messaging.deleteToken());
            source.setResult(null);
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
