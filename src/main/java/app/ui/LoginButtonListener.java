/*
 * Handles the login screen's buttons, and the mode given at construction picks the sign-in path.
 * Mode 0 opens the e-mail dialog, and mode 1 starts Google sign-in through the activity's result
 * launcher. Mode 2 logs out any Facebook session and then clicks the activity's Facebook login
 * button. Any other value dismisses the e-mail dialog.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.animejojo.animjojoapp.R;
import com.calbetor.animapp.App;
import com.calbetor.animapp.activities.LoginActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

public final class LoginButtonListener implements View.OnClickListener {
    public final int             mode;
    public final LoginActivity   activity;

    public LoginButtonListener(final LoginActivity activity, final int mode)
    {
        this.mode     = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {
        switch (mode) {
            case 1: {   // Google sign-in; a toast asks for Play services when it fails
                final LoginActivity loginActivity = activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                Object result;
                // Each outcome ends in one of three results: Unit after a launch, null when the
                // client or its intent is missing, or a failure that wraps a thrown error.
                try {
                    final GoogleSignInClient googleSignInClient = loginActivity.googleSignInClient;
                    if (googleSignInClient != null) {
                        final Intent signInIntent = googleSignInClient.getSignInIntent();
                        if (signInIntent != null) {
                            // The handler with code 2 is stored on the activity before the
                            // launcher fires, so it is already in place before any sign-in result
                            // can come back.
                            loginActivity.resultCallback = new ActivityResultHandler(loginActivity, 2);
                            loginActivity.resultLauncher.launch(signInIntent);
                            result = kotlin.Unit.INSTANCE;
                        }
                        else {
                            result = null;
                        }
                    }
                    else {
                        result = null;
                    }
                }
                catch (final Throwable cause) {
                    result = kotlin.ResultKt.createFailure(cause);
                }
                // The Play services toast shows whenever exceptionOrNull gives non-null for the result.
                if (support.ResultSupport.exceptionOrNull(result) != null) {
                    Toast.makeText(App.appHelper.getInstance().getApplicationContext(), R.string.play_services, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 2: {   // Facebook sign-in after logging out any previous session
                final LoginActivity loginActivity = activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                // Logout errors are wrapped and then dropped, so the button click below still
                // happens even if logging out throws.
                try {
                    com.facebook.login.LoginManager.getInstance().logOut();
                }
                catch (final Throwable ex) {
                    kotlin.ResultKt.createFailure(ex);
                }
                final View facebookLoginButton = loginActivity.facebookLoginButton;
                // A null facebookLoginButton throws here, so this mode needs the view to be bound
                // first.
                kotlin.jvm.internal.Intrinsics.checkNotNull(facebookLoginButton);
                facebookLoginButton.performClick();
                return;
            }
            case 0: {   // e-mail sign-in
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.showEmailDialog();
                return;
            }
            default: {  // close the e-mail dialog
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                final AppCompatDialog emailDialog = activity.emailDialog;
                // A missing e-mail dialog is skipped without an error.
                if (emailDialog != null) emailDialog.dismiss();
            }
        }
    }
}
