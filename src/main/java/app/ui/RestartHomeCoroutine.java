package app.ui;

import android.content.Intent;

import com.calbetor.animapp.App;
import com.calbetor.animapp.activities.HomeActivity;
import core.AppCompanion;

/**
 * Coroutine body of arity 2 that replaces the home screen with a new instance.
 */
public final class RestartHomeCoroutine extends zf.h_2 implements eg.m_2 {
    public final HomeActivity activity;

    public RestartHomeCoroutine(final HomeActivity activity, final xf.f continuation2)
    {
        super(2, continuation2);
        this.activity = activity;
    }

    @Override
    public final xf.f create(final Object value, final xf.f continuation2)
    {
        return new RestartHomeCoroutine(activity, continuation2);
    }

    @Override
    public final Object invoke(final Object scope, final Object completion)
    {
        // Runs the body at once and returns the unit instance, whatever invokeSuspend returns.
        final RestartHomeCoroutine restartHomeCoroutine = (RestartHomeCoroutine)
            create((kotlinx.coroutines.d0_2) scope, (xf.f) completion);
        final tf.w_2 instance = tf.w_2.a;
        restartHomeCoroutine.invokeSuspend(instance);
        return instance;
    }

    // restarts the home screen with a fresh activity
    @Override
    public final Object invokeSuspend(final Object obj)
    {
        u4.b_2.h0(obj);
        final AppCompanion companion = HomeActivity.companion;
        final HomeActivity activity = this.activity;
        // Finishes first. The new HomeActivity is started through this finishing activity, and the
        // Intent takes its class from the application context.
        activity.finish();
        activity.startActivity(new Intent(
            App.companion.getInstance().getApplicationContext(),
            HomeActivity.class));
        return tf.w_2.a;
    }
}
