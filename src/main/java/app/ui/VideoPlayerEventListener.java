/*
 * Reacts to a player event by logging verbosely, clearing the log dispatcher, resetting the
 * activity's player helper if it has one, and asking the activity to load its next link with
 * false. The event string is never read.
 */
package app.ui;

import com.calbetor.animapp.activities.VideoPlayerActivity;

import app.logging.LogDispatcher;
import app.logging.TreeRegistry;
import app.util.PlayerActivityCallback;

public final class VideoPlayerEventListener implements PlayerActivityCallback {
    public final VideoPlayerActivity activity;

    public final void onEvent(String str) {
        LogDispatcher logDispatcher = TreeRegistry.instance;
        Object[] args = new Object[0];
        logDispatcher.getClass();
        LogDispatcher.verbose(args);
        VideoPlayerActivity videoPlayerActivity = this.activity;
        videoPlayerActivity.getClass();
        LogDispatcher.clear();
        // A null helper is skipped, so loadNextLink still runs.
        if (videoPlayerActivity.playerHelper != null) videoPlayerActivity.playerHelper.reset();
        videoPlayerActivity.loadNextLink(false);
    }

    public VideoPlayerEventListener(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }
}
