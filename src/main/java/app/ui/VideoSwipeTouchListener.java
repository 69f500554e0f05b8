/*
 * Turns vertical drags on the player into volume changes for VideoPlayerActivity. A down event
 * records the start height in the activity's swipeDistance field. Each move of more than 20 pixels
 * from that point steps the volume by 0.1, shows the overlay, updates the volume bar and resets
 * the reference point. Lifting the finger posts the delayed task that fades the volume overlay
 * after 400 ms. The listener always returns false, so the view's own touch handling still runs.
 */
package app.ui;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import databinding.ActivityVideoPlayerBinding;
import com.calbetor.animapp.activities.VideoPlayerActivity;
import com.calbetor.animapp.helper.VideoPlayerHelper;
import kotlin.jvm.internal.Intrinsics;

public final class VideoSwipeTouchListener implements View.OnTouchListener {
    public final VideoPlayerActivity activity;

    public VideoSwipeTouchListener(VideoPlayerActivity videoPlayerActivity, int i, int i8, int i10, int i11) {
        this.activity = videoPlayerActivity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        float volume;
        float volume2;
        VideoPlayerActivity videoPlayerActivity = this.activity;
        Intrinsics.checkNotNullParameter(videoPlayerActivity, "this$0");
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // The start point is kept on the activity, so it persists across events and is what
            // later moves compare against.
            videoPlayerActivity.swipeDistance = motionEvent.getY();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // A new Handler is made on each lift; the no-argument constructor binds it to the
            // current thread's looper, which for touch events is the main thread.
            new Handler().postDelayed(new VideoPlayerDelayedTask(videoPlayerActivity, 0), 400L);
        }
        app.logging.TreeRegistry.instance.getClass();
        app.logging.LogDispatcher.verbose(new Object[0]);
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            VideoPlayerHelper videoPlayerHelper = videoPlayerActivity.playerHelper;
            if ((videoPlayerHelper != null ? videoPlayerHelper.getPlayer() : null) != null) {
                float f = videoPlayerActivity.swipeDistance;
                float y8 = motionEvent.getY();
                float f2 = 20;
                // Screen y grows downward, so a finger moved more than 20 down lowers the volume
                // and one moved more than 20 up raises it; movement within 20 either way changes
                // nothing. Example: from 500, a move to 521 lowers, 479 raises and 490 does
                // nothing.
                if (f < y8 - f2) {
                    // Resetting the reference after each step makes a long drag act as repeated
                    // steps, one each time the finger passes more than 20 beyond the last step's
                    // position.
                    videoPlayerActivity.swipeDistance = motionEvent.getY();
                    videoPlayerActivity.showOverlay();
                    VideoPlayerHelper videoPlayerHelper2 = videoPlayerActivity.playerHelper;
                    Intrinsics.checkNotNull(videoPlayerHelper2);
                    // The new level is computed from the helper's current volume, so steps
                    // accumulate: 0.5 becomes 0.4, then 0.3.
                    volume2 = videoPlayerHelper2.getVolume() - 0.1f;
                    // Reaching zero or less calls showMuteIconOff; the raise branch has no
                    // matching call.
                    if (volume2 <= 0.0f) {
                        videoPlayerActivity.showMuteIconOff();
                    }
                    VideoPlayerHelper videoPlayerHelper3 = videoPlayerActivity.playerHelper;
                    if (videoPlayerHelper3 != null) {
                        videoPlayerHelper3.setVolume(volume2);
                    }
                    ActivityVideoPlayerBinding detailScreenBinding = videoPlayerActivity.binding;
                    if (detailScreenBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    float f7 = 100;
                    // The bar shows a percentage, so a volume of 0.4 becomes progress 40.
                    detailScreenBinding.volume.setProgress(Math.round(volume2 * f7));
                } else if (videoPlayerActivity.swipeDistance > motionEvent.getY() + f2) {
                    videoPlayerActivity.swipeDistance = motionEvent.getY();
                    videoPlayerActivity.showOverlay();
                    VideoPlayerHelper videoPlayerHelper4 = videoPlayerActivity.playerHelper;
                    Intrinsics.checkNotNull(videoPlayerHelper4);
                    volume = videoPlayerHelper4.getVolume() + 0.1f;
                    VideoPlayerHelper videoPlayerHelper5 = videoPlayerActivity.playerHelper;
                    if (videoPlayerHelper5 != null) {
                        videoPlayerHelper5.setVolume(volume);
                    }
                    ActivityVideoPlayerBinding detailScreenBinding2 = videoPlayerActivity.binding;
                    if (detailScreenBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    float f10 = 100;
                    detailScreenBinding2.volume.setProgress(Math.round(volume * f10));
                }
                // toggleMute runs on every move event that has a player, whether or not the volume
                // stepped.
                videoPlayerActivity.toggleMute();
            }
        }
        return false;
    }
}
