// Stands in for the listener of a tracked item's state.
package ui;

public interface StateListener {
    void onStart(int id);

    void onStop(int id);

    void flush();

    void notifyChange(int id, int state, boolean tracked);
}
