/*
 * Reacts to the PlayerView controller becoming visible by showing the play and forward buttons
 * inside the player and giving both a fade-in animation. Other visibility values are ignored, so
 * this listener never hides the buttons. Each step reads the activity's binding field again and
 * throws if it was never set.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.media3.ui.PlayerView;

import databinding.ActivityVideoPlayerBinding;
import com.animejojo.animjojoapp.R;
import com.calbetor.animapp.activities.VideoPlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ControlsVisibilityListener implements PlayerView.ControllerVisibilityListener {
    public final VideoPlayerActivity activity;

    public ControlsVisibilityListener(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override // androidx.media3.ui.PlayerView.ControllerVisibilityListener
    public final void onVisibilityChanged(int i) {
        VideoPlayerActivity videoPlayerActivity = this.activity;
        Intrinsics.checkNotNullParameter(videoPlayerActivity, "this$0");
        // Only View.VISIBLE is handled; for GONE or INVISIBLE the method returns without touching
        // the buttons.
        if (i == View.VISIBLE) {
            ActivityVideoPlayerBinding detailScreenBinding = videoPlayerActivity.binding;
            // binding is a late-initialized property; if the activity has not set it yet, this
            // throws UninitializedPropertyAccessException rather than a NullPointerException.
            if (detailScreenBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            detailScreenBinding.player.findViewById(R.id.playImage).setVisibility(View.VISIBLE);
            ActivityVideoPlayerBinding detailScreenBinding2 = videoPlayerActivity.binding;
            if (detailScreenBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            detailScreenBinding2.player.findViewById(R.id.forward).setVisibility(View.VISIBLE);
            // One Animation instance is shared by both views, so they fade with the same timing.
            // setAnimation only attaches it and does not call start, unlike startAnimation.
            Animation loadAnimation = AnimationUtils.loadAnimation(videoPlayerActivity, android.R.anim.fade_in);
            ActivityVideoPlayerBinding detailScreenBinding3 = videoPlayerActivity.binding;
            if (detailScreenBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            detailScreenBinding3.player.findViewById(R.id.playImage).setAnimation(loadAnimation);
            ActivityVideoPlayerBinding detailScreenBinding4 = videoPlayerActivity.binding;
            if (detailScreenBinding4 != null) {
                detailScreenBinding4.player.findViewById(R.id.forward).setAnimation(loadAnimation);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }
}
