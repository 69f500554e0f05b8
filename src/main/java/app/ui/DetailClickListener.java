/*
 * Routes clicks on a DetailActivity to one of three actions, picked by the mode given at
 * construction. Mode 0 starts LoginActivity through the activity's result launcher and dismisses
 * the login dialog. Mode 1 only dismisses that dialog, and any other value acts as a back press.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.calbetor.animapp.activities.DetailActivity;
import com.calbetor.animapp.activities.LoginActivity;

public final class DetailClickListener implements View.OnClickListener {
    public final int            mode;
    public final DetailActivity activity;

    public DetailClickListener(final DetailActivity detailActivity, final int n)
    {
        this.mode     = n;
        this.activity = detailActivity;
    }

    @Override
    public final void onClick(final View view)
    {
        switch (mode) {
            case 0: {   // open the login screen and close the login dialog
                final DetailActivity activity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                final Intent intent = new Intent(activity, LoginActivity.class);
                // The handler with code 1 is stored on the activity before the launcher fires, so
                // it is already in place before any result can come back.
                activity.resultCallback = new ActivityResultHandler(activity, 1);
                activity.resultLauncher.launch(intent);
                final AppCompatDialog loginDialog = activity.loginDialog;
                // A null loginDialog fails this check and throws, so modes 0 and 1 must only be
                // used after the dialog has been created.
                kotlin.jvm.internal.Intrinsics.checkNotNull(loginDialog);
                loginDialog.dismiss();
                return;
            }
            case 1: {   // close the login dialog
                final DetailActivity detailActivity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(detailActivity, "this$0");
                final AppCompatDialog loginDialog2 = detailActivity.loginDialog;
                kotlin.jvm.internal.Intrinsics.checkNotNull(loginDialog2);
                loginDialog2.dismiss();
                return;
            }
            default: {  // back
                final DetailActivity activity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onBackPressed();
            }
        }
    }
}
