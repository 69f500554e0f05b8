/*
 * Coroutine body, invoked with a Boolean argument, that closes HomeActivity's more dialog if one
 * exists and then launches SubscriptionLoader in the activity's lifecycle scope. The Boolean is
 * only unboxed and passed on to create; invokeSuspend never reads it.
 */
package app.ui;

import android.app.Dialog;

import androidx.lifecycle.LifecycleOwnerKt;

import com.calbetor.animapp.activities.HomeActivity;

public final class HomeSessionCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final HomeActivity activity;

    public HomeSessionCoroutine(HomeActivity homeActivity, kotlin.coroutines.Continuation dVar) {
        super(2, dVar);
        this.activity = homeActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation dVar) {
        return new HomeSessionCoroutine(this.activity, dVar);
    }

    @Override
    public final Object invoke(Object obj, Object dVar) {
        // Unboxing throws NullPointerException if obj is null and ClassCastException if it is not
        // a Boolean.
        boolean z10 = (Boolean) obj;
        HomeSessionCoroutine homeSessionCoroutine = (HomeSessionCoroutine) create(Boolean.valueOf(z10), (kotlin.coroutines.Continuation) dVar);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        homeSessionCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        Dialog dialog = this.activity.moreDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // The loader runs as its own coroutine in the lifecycle scope, so this body returns Unit
        // right after starting it instead of waiting for the load to finish.
        builders.CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), null, 0, (s, c) -> new SubscriptionLoader(this.activity).load((kotlin.coroutines.Continuation) c), 3);
        return kotlin.Unit.INSTANCE;
    }
}
