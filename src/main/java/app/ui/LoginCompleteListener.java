/*
 * Receives the completion of two auth tasks on the login screen, chosen by mode. Mode 0 handles
 * sign-in with an e-mail link, and any other mode handles sending the sign-in e-mail. The e-mail
 * given at construction goes to the login coroutine in mode 0; in the other mode it is shown in
 * the waiting message and saved under the login_email preference. Where a branch reads the
 * binding, a binding that was never set throws the uninitialized-property exception. The only
 * exception to this is the send-failure path, which skips a null binding.
 */
package app.ui;

import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwnerKt;

import com.calbetor.animapp.App;
import com.calbetor.animapp.activities.BaseLoaderActivity;
import com.calbetor.animapp.activities.LoginActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import app.binding.LoginLayoutBinding;
import app.util.UiExtensionsKt;

public final class LoginCompleteListener implements OnCompleteListener<AuthResult> {
    public final int             mode;
    public final LoginActivity   activity;
    public final String          email;

    public LoginCompleteListener(final LoginActivity activity, final String email, final int mode)
    {
        this.mode     = mode;
        this.activity = activity;
        this.email    = email;
    }

    @Override
    public final void onComplete(final Task task)
    {
        switch (mode) {
            case 0: {   // sign-in with the e-mail link finished
                final LoginActivity loginActivity = activity;
                final String emailString = email;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    // On success, firebaseLoginCoroutine starts in the activity's lifecycle scope
                    // and is given the activity, the e-mail and the finished task.
                    builders.CoroutineBuilders.launch(
                        LifecycleOwnerKt.getLifecycleScope(loginActivity),
                        null, 0,
                        (s, c) -> FirebaseLoginCoroutineKt.firebaseLoginCoroutine(loginActivity, emailString, task, (kotlin.coroutines.Continuation) c),
                        3);
                    try {
                        // This runs right after the launch, not after the coroutine ends. Any
                        // throwable is caught and passed to ResultKt.createFailure, and the result is dropped.
                        FirebaseAuth.getInstance().signOut();
                    }
                    catch (final Throwable cause) {
                        kotlin.ResultKt.createFailure(cause);
                    }
                }
                else {
                    // A failed link sign-in is reported as an expired link whatever the cause, and
                    // the loader is then removed from the main layout.
                    App.showToast("Email link expired.", 0);
                    final LoginLayoutBinding binding = loginActivity.binding;
                    if (binding != null) {
                        final RelativeLayout mainLayout = binding.mainLayout;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mainLayout, "binding.mainLayout");
                        loginActivity.hideLoader(mainLayout);
                        return;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                return;
            }
            default:    // the sign-in e-mail was sent
                // If sending fails, an error message is shown and the loader is removed.
                if (task.isSuccessful()) {
                    final LoginLayoutBinding binding = activity.binding;
                    if (binding != null) {
                        final RelativeLayout mainLayout = binding.mainLayout;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mainLayout, "binding.mainLayout");
                        // The loader stays up over the main layout with a message that names the
                        // address. For an address user@x, for example, it reads "Please check your
                        // user@x inbox".
                        BaseLoaderActivity.showLoaderWithDefaults(
                               activity, mainLayout,
                               "Waiting for verification. Please check your " + email + " inbox for login confirmation.",
                               null, 12);
                        App.appHelper.getInstance();
                        // apply() writes the preference in the background, so this call returns
                        // without waiting for the write to finish.
                        App.prefs().editor.putString("login_email", email).apply();
                        UiExtensionsKt.showToastMessage(activity, 0, "Email sent check your Inbox.");
                    }
                    else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                else {
                    UiExtensionsKt.showToastMessage(activity, 0, "Could not send the sign-in email. Please try again.");
                    final LoginLayoutBinding binding = activity.binding;
                    if (binding != null) {
                        activity.hideLoader(binding.mainLayout);
                    }
                }
        }
    }
}
