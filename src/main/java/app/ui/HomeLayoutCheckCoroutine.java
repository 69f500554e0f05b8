/*
 * Hides the home screen's loader on mainLayout as a coroutine body, doing nothing when the view is
 * not available yet. invoke creates a fresh instance for the given continuation and runs it with
 * Unit.
 */
package app.ui;

import android.widget.RelativeLayout;

import app.binding.HomeActivityBinding;
import com.calbetor.animapp.activities.HomeActivity;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Does the same as HomeHideLoaderCoroutine, but skips hideLoader when the binding or its
 * container is null. This lets it run before the binding is set without failing.
 */
public final class HomeLayoutCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final HomeActivity activity;

   public HomeLayoutCheckCoroutine(HomeActivity activity, Continuation completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public Continuation create(Object value, Continuation completion) {
      // The value argument is ignored; only the activity is carried to the new instance.
      return new HomeLayoutCheckCoroutine(this.activity, completion);
   }

   @Override
   public Object invoke(Object scope, Object completion) {
      return ((HomeLayoutCheckCoroutine)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object m) {

      // A failure result is rethrown before the binding is read.
      kotlin.ResultKt.throwOnFailure(m);
      HomeActivity homeActivity = this.activity;
      HomeActivityBinding binding = homeActivity.binding;
      RelativeLayout container;
      // Both checks must pass for hideLoader to run, so an unset binding or a missing mainLayout
      // ends the coroutine quietly with Unit.
      if (binding != null) {
         container = binding.mainLayout;
         if (container != null) {
            homeActivity.hideLoader(container);
         }
      }

      return Unit.INSTANCE;
   }
}
