package app.ui;

import android.app.Dialog;

import androidx.lifecycle.LifecycleOwnerKt;

import com.calbetor.animapp.activities.HomeActivity;

/**
 * Reacts to a Boolean event: closes the more dialog if it is open, then starts loading
 * subscriptions.
 */
public final class HomeSessionCoroutine extends zf.h_2 implements eg.m_2 {
    public final HomeActivity activity;

    public HomeSessionCoroutine(HomeActivity homeActivity, xf.f dVar) {
        super(2, dVar);
        this.activity = homeActivity;
    }

    @Override
    public final xf.f create(Object obj, xf.f dVar) {
        return new HomeSessionCoroutine(this.activity, dVar);
    }

    @Override
    public final Object invoke(Object obj, Object dVar) {
        boolean z10 = (Boolean) obj;
        HomeSessionCoroutine homeSessionCoroutine = (HomeSessionCoroutine) create(Boolean.valueOf(z10), (xf.f) dVar);
        tf.w_2 unit = tf.w_2.a;
        homeSessionCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        u4.b_2.h0(obj);
        Dialog dialog = this.activity.moreDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // SubscriptionLoader is given the activity's lifecycle scope, after the dialog is
        // dismissed.
        h4.j_2.L0(LifecycleOwnerKt.getLifecycleScope(this.activity), null, 0, new SubscriptionLoader(this.activity, null), 3);
        return tf.w_2.a;
    }
}
