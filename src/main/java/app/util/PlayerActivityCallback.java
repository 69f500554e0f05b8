package app.util;

/**
 * Player events sent back to the screen that owns the player, such as a link that timed out.
 */
public interface PlayerActivityCallback {
    void onEvent(String event);
}
