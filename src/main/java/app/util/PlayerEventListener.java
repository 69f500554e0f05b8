/*
 * Resizes the player container whenever the video size changes, so that its height follows the
 * video's aspect ratio at the container's current width. If the container has not been laid out
 * yet, a one-shot layout listener retries the same size after the next layout pass.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;

import com.calbetor.animapp.helper.VideoPlayerHelper;

import app.logging.LogDispatcher;

public final class PlayerEventListener implements Player.Listener {
    public final VideoPlayerHelper helper;

    public PlayerEventListener(VideoPlayerHelper helper) {
        this.helper = helper;
    }


    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        LogDispatcher.verbose();
        // A zero height or width is skipped, which also prevents dividing by zero below.
        if (videoSize.height > 0 && videoSize.width > 0) {
            ViewGroup.LayoutParams layoutParams = helper.getContainer().getLayoutParams();
            View view = helper.getContainer();
            // The container's current width is used; before the first layout it is 0, so sizing
            // waits for the next layout.
            int width = view.getWidth();
            if (width == 0) {
                view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Removing the listener first makes it fire once; if the width is still 0,
                        // the retry simply registers a new one.
                        v.removeOnLayoutChangeListener(this);
                        PlayerEventListener.this.onVideoSizeChanged(videoSize);
                    }
                });
                return;
            }
            int height = layoutParams.height;
            float videoHeight = videoSize.height;
            float videoWidth = videoSize.width;
            LogDispatcher.verbose();
            // Keep the container's width and match its height to the video's aspect ratio
            layoutParams.width = width;
            // For example, a 1280x720 video in a 1080-pixel-wide container gives 720 / 1280 * 1080
            // = 607.5, which is truncated to 607.
            layoutParams.height = (int) (videoHeight / videoWidth * width);
            view.requestLayout();
            LogDispatcher.verbose();
        }
        // The default handler runs for every size, including the skipped zero sizes.
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }
}
