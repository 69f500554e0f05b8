/*
 * Counts down for 120000 ms, which is two minutes, ticking every 1000 ms, that is 120 ticks. When
 * it ends it raises the video player's `countdownFinished` flag. Ticks do nothing, and the flag is
 * only set if the timer runs to the end without being cancelled.
 */
package app.ui;

import android.os.CountDownTimer;

import com.calbetor.animapp.activities.VideoPlayerActivity;

public final class LinkTimeoutTimer extends CountDownTimer {
    public final VideoPlayerActivity activity;

    public LinkTimeoutTimer(VideoPlayerActivity videoPlayerActivity) {
        super(120000L, 1000L);
        this.activity = videoPlayerActivity;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        this.activity.countdownFinished = true;
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long j) {
    }
}
