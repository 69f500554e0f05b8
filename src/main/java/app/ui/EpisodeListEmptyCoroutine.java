/*
 * Switches the episode list screen to its empty state as a coroutine body. invoke builds a fresh
 * copy through create and runs invokeSuspend with Unit, which hides the top header, puts the
 * "video will be available soon" string into the message text and makes that text visible. It
 * works only on the activity's binding, which it reads again before each step.
 */
package app.ui;

import android.view.View;

import app.binding.EpisodeListBinding;
import com.animejojo.animjojoapp.R;
import com.calbetor.animapp.activities.EpisodeListActivity;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class EpisodeListEmptyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final EpisodeListActivity activity;

   public EpisodeListEmptyCoroutine(EpisodeListActivity activity, Continuation completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public Continuation create(Object value, Continuation completion) {
      return new EpisodeListEmptyCoroutine(activity, completion);
   }

   @Override
   public Object invoke(Object scope, Object completion) {
      // Each call gets its own instance bound to the given continuation; the scope value passed to
      // create is not stored.
      return ((EpisodeListEmptyCoroutine)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the coroutine was resumed with a failure, so the UI changes only run on a
      // normal start.
      kotlin.ResultKt.throwOnFailure(result);
      EpisodeListActivity episodeActivity = this.activity;
      EpisodeListBinding binding = episodeActivity.binding;
      // An unset binding throws UninitializedPropertyAccessException, ending the coroutine before
      // any view changes.
      if (binding == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      View v = binding.episodesTopHeader;
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(v, "binding.episodesTopHeader");
      v.setVisibility(View.GONE);
      binding = episodeActivity.binding;
      if (binding == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      String text = episodeActivity.getString(R.string.video_will_be_available_soon);
      binding.messageText.setText(text);
      binding = episodeActivity.binding;
      if (binding == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      binding.messageText.setVisibility(View.VISIBLE);
      return Unit.INSTANCE;
   }
}
