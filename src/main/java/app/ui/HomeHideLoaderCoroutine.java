/*
 * Hides the home screen's loader as a coroutine body, using the activity's mainLayout as the
 * container passed to hideLoader. invoke creates a new instance for the given continuation and
 * runs invokeSuspend with Unit.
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
 * Passes the home loader container to hideLoader once per launch.
 */
public final class HomeHideLoaderCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final HomeActivity activity;

   public HomeHideLoaderCoroutine(HomeActivity homeActivity, Continuation completion) {
      super(2, completion);
      this.activity = homeActivity;
   }

   @Override
   public Continuation create(Object value, Continuation completion) {
      return new HomeHideLoaderCoroutine(activity, completion);
   }

   @Override
   public Object invoke(Object scope, Object completion) {
      return ((HomeHideLoaderCoroutine)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object m) {
      // Rethrows if resumed with a failure, so hideLoader only runs on a normal start.
      kotlin.ResultKt.throwOnFailure(m);
      HomeActivity activity = this.activity;
      HomeActivityBinding binding = activity.binding;

      RelativeLayout loaderContainer;
      if (binding != null) {
         // The loader is hidden on mainLayout, the same container HomeLayoutCheckCoroutine uses.
         loaderContainer = binding.mainLayout;
      } else {
         loaderContainer = null;
      }

      // Unlike HomeLayoutCheckCoroutine, a missing binding is not skipped here. The resulting null
      // container goes through this check before hideLoader is called.
      kotlin.jvm.internal.Intrinsics.checkNotNull(loaderContainer);
      // Reached only with a non-null container; Intrinsics.checkNotNull throws
      // NullPointerException otherwise, ending the coroutine with that failure.
      activity.hideLoader(loaderContainer);

      return Unit.INSTANCE;
   }
}
