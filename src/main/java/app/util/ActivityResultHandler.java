package app.util;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import com.calbetor.animapp.activities.BaseLoaderActivity;

/**
 * Routes an activity result to the success or failure callback.
 */
public final class ActivityResultHandler implements ActivityResultCallback {

    public final BaseLoaderActivity activity;
    public final eg.a_2 onFailure;
    public final eg.m_2 onSuccess;

    public ActivityResultHandler(BaseLoaderActivity baseLoaderActivity, eg.a_2 onFailure, eg.m_2 onSuccess) {
        this.activity = baseLoaderActivity;
        this.onFailure = onFailure;
        this.onSuccess = onSuccess;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        BaseLoaderActivity baseLoaderActivity = this.activity;
        pc.g.M(baseLoaderActivity, "$activity");
        eg.m_2 successCallback = this.onSuccess;
        pc.g.M(successCallback, "$successCallback");
        pc.g.M(activityResult, "it");
        // -1 is Activity.RESULT_OK. Cancelled and other codes count as failure.
        if (activityResult.getResultCode() == -1) {
            // Success runs in the activity's lifecycle scope, so it is dropped if the activity is
            // destroyed first.
            h4.j_2.L0(LifecycleOwnerKt.getLifecycleScope(baseLoaderActivity), null, 0, new TrueCallbackJob(successCallback, null), 3);
        } else {
            eg.a_2 failureCallback = this.onFailure;
            // The failure callback is optional and runs synchronously.
            if (failureCallback != null) {
                failureCallback.invoke();
            }
        }
    }
}
