// Stands in for the listener told of progress and completion.
package ui;

public interface ProgressListener {
    void onComplete(Object target, ViewState state);

    void onProgress(int state);
}
