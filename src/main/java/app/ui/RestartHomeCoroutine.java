/*
 * Coroutine body that replaces the current HomeActivity with a new one: it finishes the running
 * instance and starts HomeActivity again from the application context. invoke creates a fresh copy
 * through create and runs it once with Unit, and the body does not suspend.
 */
package app.ui;

import android.content.Intent;

import com.calbetor.animapp.App;
import com.calbetor.animapp.activities.HomeActivity;

public final class RestartHomeCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final HomeActivity activity;

    public RestartHomeCoroutine(final HomeActivity activity, final kotlin.coroutines.Continuation continuation2)
    {
        super(2, continuation2);
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation2)
    {
        return new RestartHomeCoroutine(activity, continuation2);
    }

    @Override
    public final Object invoke(final Object scope, final Object completion)
    {
        final RestartHomeCoroutine restartHomeCoroutine = (RestartHomeCoroutine)
            create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
        final kotlin.Unit instance = kotlin.Unit.INSTANCE;
        restartHomeCoroutine.invokeSuspend(instance);
        return instance;
    }

    // restarts the home screen with a fresh activity
    @Override
    public final Object invokeSuspend(final Object obj)
    {
        kotlin.ResultKt.throwOnFailure(obj);
        final HomeActivity activity = this.activity;
        // finish() only marks the activity for closing, so the same activity can still call
        // startActivity right after it; the intent is built from the application context, not from
        // the activity.
        activity.finish();
        activity.startActivity(new Intent(
            App.appHelper.getInstance().getApplicationContext(),
            HomeActivity.class));
        return kotlin.Unit.INSTANCE;
    }
}
