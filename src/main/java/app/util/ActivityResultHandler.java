/*
 * Bridges an Activity Result API callback to two caller-supplied Kotlin functions. When the
 * launched activity finishes with RESULT_OK, the success function runs inside a TrueCallbackJob
 * launched on the activity's lifecycle coroutine scope. Any other result code calls the failure
 * function directly, if one was given.
 */
package app.util;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import com.calbetor.animapp.activities.BaseLoaderActivity;

public final class ActivityResultHandler implements ActivityResultCallback {

    public final BaseLoaderActivity activity;
    public final kotlin.jvm.functions.Function0 onFailure;
    public final kotlin.jvm.functions.Function2 onSuccess;

    public ActivityResultHandler(BaseLoaderActivity baseLoaderActivity, kotlin.jvm.functions.Function0 onFailure, kotlin.jvm.functions.Function2 onSuccess) {
        this.activity = baseLoaderActivity;
        this.onFailure = onFailure;
        this.onSuccess = onSuccess;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        BaseLoaderActivity baseLoaderActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseLoaderActivity, "$activity");
        kotlin.jvm.functions.Function2 successCallback = this.onSuccess;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(successCallback, "$successCallback");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activityResult, "it");
        // -1 is Activity.RESULT_OK. The lifecycle scope is cancelled when the activity is
        // destroyed, so the success work cannot outlive it. onFailure may be null, while activity
        // and onSuccess are checked above and throw if null.
        if (activityResult.getResultCode() == -1) {
            builders.CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(baseLoaderActivity), null, 0, (s, c) -> new TrueCallbackJob(successCallback).execute((kotlin.coroutines.Continuation) c), 3);
        } else {
            kotlin.jvm.functions.Function0 failureCallback = this.onFailure;
            if (failureCallback != null) {
                failureCallback.invoke();
            }
        }
    }
}
