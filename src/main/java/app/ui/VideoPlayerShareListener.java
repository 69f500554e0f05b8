/*
 * Starts work on a bitmap from the video player screen. On a click it shows the activity's loader
 * over binding.main with the please-wait text, then launches a coroutine on the activity's
 * lifecycle scope that works on the bitmap: kind 0 runs saveImageAndShowUi and any other kind runs
 * saveImageTask. Both branches need the player binding to be set.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwnerKt;

import databinding.ActivityVideoPlayerBinding;
import com.calbetor.animapp.activities.BaseLoaderActivity;
import com.calbetor.animapp.activities.VideoPlayerActivity;
import com.tapjoy.sdk.R;

public final class VideoPlayerShareListener implements View.OnClickListener {
   // Selects which image task is started after the loader is shown.
   public final int kind;
   public final VideoPlayerActivity activity;
   /**
    * The same bitmap is handed to whichever task is launched.
    */
   public final Bitmap bitmap;

   public VideoPlayerShareListener(VideoPlayerActivity videoPlayerActivity, Bitmap bitmap, int id) {
      this.kind = id;
      this.activity = videoPlayerActivity;
      this.bitmap = bitmap;
   }

   @Override
   public void onClick(View view) {
      int id = this.kind;
      VideoPlayerActivity act = this.activity;
      Bitmap map = this.bitmap;
      switch (id) {
         case 0:
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(act, "this$0");
            // Both the activity and the bitmap are checked for null before the binding is read.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "$bitmap");
            ActivityVideoPlayerBinding binding = act.binding;
            if (binding == null) {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }

            RelativeLayout mainLayout = binding.main;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mainLayout, "binding.main");
            String waitMessage = act.getString(R.string.please_wait);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(waitMessage, "getString(R.string.please_wait)");
            // The loader goes up before the coroutine is launched, so it is already showing when
            // the image work begins.
            BaseLoaderActivity.showLoaderWithDefaults((BaseLoaderActivity)act, mainLayout, waitMessage, null, 8);
            // The lifecycle scope cancels the task when the activity is destroyed; the coroutine
            // receives the bitmap and activity captured above.
            builders.CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(act), null, 0, (kotlin.jvm.functions.Function2<Object, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (s, c) -> SaveImageAndShowUiKt.saveImageAndShowUi(map, act, c), 3);
            break;
         default:
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(act, "this$0");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "$bitmap");
            ActivityVideoPlayerBinding binding1 = act.binding;
            if (binding1 == null) {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }

            RelativeLayout anotherlayout = binding1.main;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(anotherlayout, "binding.main");
            String string1 = act.getString(R.string.please_wait);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string1, "getString(R.string.please_wait)");
            // Same loader step as kind 0; only the task launched below differs.
            BaseLoaderActivity.showLoaderWithDefaults((BaseLoaderActivity)act, anotherlayout, string1, null, 8);
            builders.CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(act), null, 0, (kotlin.jvm.functions.Function2<Object, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (s, c) -> SaveImageTaskKt.saveImageTask(map, act, c), 3);
      }

   }
}
