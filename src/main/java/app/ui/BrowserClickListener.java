/*
 * Handles clicks inside a dialog owned by a BrowserActivity, and the action code given at
 * construction decides what happens. Action 0 opens a fixed policy page with a VIEW intent, which
 * any app that handles it can show, and then dismisses the activity's dialog. Any other code only
 * dismisses it. The dialog field is read at click time, not at construction, and a null dialog is
 * skipped.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.calbetor.animapp.activities.BrowserActivity;

public final class BrowserClickListener implements View.OnClickListener {
    /**
     * Only 0 has its own branch, so every other value, negative ones included, takes the
     * dismiss-only path.
     */
    public final int             action;
    public final BrowserActivity activity;

    public BrowserClickListener(final BrowserActivity activity, final int action)
    {
        this.action   = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view)
    {
        switch (action) {
            case 0: {   // open the privacy policy, then close the dialog
                final BrowserActivity browserActivity = activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(browserActivity, "this$0");
                browserActivity.startActivity(new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("https://privacy.example/policy.html")));
                final AppCompatDialog dialog = browserActivity.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            default: {   // close the dialog
                final BrowserActivity browserActivity = activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(browserActivity, "this$0");
                final AppCompatDialog dialog = browserActivity.dialog;
                if (dialog != null) dialog.dismiss();
            }
        }
    }
}
