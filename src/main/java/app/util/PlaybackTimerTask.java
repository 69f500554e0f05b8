package app.util;

import java.util.TimerTask;

/** One-second tick of a PlaybackTimer: adds a watched second to the pending time. */
public final class PlaybackTimerTask extends TimerTask {
    public final PlaybackTimer timer;

    public PlaybackTimerTask(PlaybackTimer playbackTimer, int kind) {
        this.timer = playbackTimer;
    }

    @Override
    public void run() {
        this.timer.pendingTimestamp++;
    }
}
