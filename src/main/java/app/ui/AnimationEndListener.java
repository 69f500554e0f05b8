/*
 * Finishes slide-out animations on two screens by hiding the animated view once the animation
 * ends. The kind value picks the screen: 0 casts the activity to HomeActivity and hides its
 * typelayout view, while any other value casts it to VideoPlayerActivity, removes its comments
 * fragment and hides the comments container. The repeat and start callbacks only check the
 * animation argument for kind 0 and otherwise do nothing.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;

import app.binding.DetailScreenBinding;
import app.binding.HomeActivityBinding;
import com.calbetor.animapp.activities.BaseLoaderActivity;
import com.calbetor.animapp.activities.HomeActivity;
import com.calbetor.animapp.activities.VideoPlayerActivity;

public final class AnimationEndListener implements Animation.AnimationListener {
   // Selects which screen's animation this listener finishes.
   public final int kind;
   public final BaseLoaderActivity activity;

   public AnimationEndListener(BaseLoaderActivity activity, int id) {
      this.kind = id;
      this.activity = activity;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      int id = this.kind;
      BaseLoaderActivity baseActivity = this.activity;

      switch (id) {
         case 0:
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animation, "animation");
            View animatedView = null;
            // The cast throws ClassCastException if kind 0 was paired with an activity that is not
            // a HomeActivity; a null binding just skips the hide.
            HomeActivityBinding binding = ((HomeActivity)baseActivity).binding;
            if (binding != null) {
               animatedView = binding.typelayout;
            }

            if (animatedView != null) {
               animatedView.setVisibility(View.GONE);
            }
            break;

         default:
            VideoPlayerActivity activity = (VideoPlayerActivity)baseActivity;

            try {
               // commitNowAllowingStateLoss runs the removal at once even after state is saved;
               // any exception is caught, so the container below is still hidden.
               activity.getSupportFragmentManager().beginTransaction().remove(activity.commentsFragment).commitNowAllowingStateLoss();
            } catch (Throwable error) {
               kotlin.ResultKt.createFailure(error);
            }
            databinding.ActivityVideoPlayerBinding playerBinding = activity.binding;

            if (playerBinding != null) {
               playerBinding.commentsContainer.setVisibility(View.GONE);
               return;
            }

            // A null player binding throws UninitializedPropertyAccessException, so the throw null
            // after it is never reached.
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
      }
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
      if (this.kind == 0) {
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animation, "animation");
      }
   }

   @Override
   public void onAnimationStart(Animation animation) {
      if (this.kind == 0) {
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animation, "animation");
      }
   }
}
