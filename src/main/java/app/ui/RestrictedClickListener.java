/*
 * Handles the two buttons of the restricted screen. Mode 0 tries to open the restricted URL from
 * the app config with a VIEW intent. If that throws, it shows a dialog with the link and a
 * contact-support button, which reuses this class with mode 1. Any other mode asks AppUtils to
 * send a feedback e-mail, and when that returns false it shows a long toast with a support address
 * instead.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBindings;

import com.animejojo.animjojoapp.R;
import com.calbetor.animapp.activities.RestrictedActivity;
import app.core.helper.AppHelper;
import app.util.AppUtils;

public final class RestrictedClickListener implements View.OnClickListener {
    public final int                mode;
    public final RestrictedActivity activity;

    public RestrictedClickListener(final RestrictedActivity activity, final int mode)
    {
        this.mode     = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view)
    {
        switch (mode) {
            case 0: {   // open the update link; if that fails, show it in a dialog
                final RestrictedActivity restrictedActivity = activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(restrictedActivity, "this$0");
                Object result;
                // Any error here is caught and turned into a Result.Failure so that the fallback
                // dialog can run; examples are no app being able to handle the intent or a null
                // URL.
                try {
                    final Uri parse = Uri.parse(AppHelper.getAppConfig().getRestrictedUrl());
                    restrictedActivity.startActivity(new Intent("android.intent.action.VIEW", parse));
                    result = kotlin.Unit.INSTANCE;
                }
                catch (final Throwable cause) {
                    result = kotlin.ResultKt.createFailure(cause);
                }
                if (result instanceof kotlin.Result.Failure) {
                    final String restrictedUrl = AppHelper.getAppConfig().getRestrictedUrl();
                    // A null URL skips the dialog, so the click then ends without any visible
                    // response.
                    if (restrictedUrl != null) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(restrictedActivity);
                        final View inflate = restrictedActivity.getLayoutInflater().inflate(R.layout.dialog_message, null, false);
                        // n holds the id of the view being looked up, so when one is missing the
                        // exception below names that id; a layout without a secondButton, for
                        // example, reports the secondButton id.
                        int n = R.id.close;
                        final TextView closeButton = (Button) ViewBindings.findChildViewById(inflate, R.id.close);
                        if (closeButton != null) {
                            n = com.applovin.sdk.R.id.message;
                            final TextView messageTextView = (TextView) ViewBindings.findChildViewById(inflate, com.applovin.sdk.R.id.message);
                            if (messageTextView != null) {
                                n = R.id.secondButton;
                                final Button secondButton = (Button) ViewBindings.findChildViewById(inflate, R.id.secondButton);
                                if (secondButton != null) {
                                    n = androidx.media.R.id.text;
                                    final TextView titleTextView = (TextView) ViewBindings.findChildViewById(inflate, androidx.media.R.id.text);
                                    if (titleTextView != null) {
                                        // Every required view was found, so the root can be cast
                                        // and the dialog filled in: OK only dismisses the dialog,
                                        // and the second button leads to contact support.
                                        final LinearLayout root = (LinearLayout) inflate;
                                        titleTextView.setText("Please update app");
                                        messageTextView.setText("Please update app from this link: ".concat(restrictedUrl));
                                        closeButton.setText("OK");
                                        secondButton.setText("Contact Support");
                                        secondButton.setVisibility(View.VISIBLE);
                                        secondButton.setOnClickListener(new RestrictedClickListener(restrictedActivity, 1));
                                        final AlertDialog dialog = builder.setView(root).create();
                                        closeButton.setOnClickListener(v -> dialog.dismiss());
                                        dialog.show();
                                        return;
                                    }
                                }
                            }
                        }
                        // This is reached only when a lookup returned null, and the
                        // NullPointerException carries the resource name of the id held in n.
                        final String name = inflate.getResources().getResourceName(n);
                        throw new NullPointerException("Missing required view with ID: ".concat(name));
                    }
                }
                return;
            }
            default: {  // contact support
                final RestrictedActivity restrictedActivity = activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(restrictedActivity, "this$0");
                // The second argument is passed as true, and only a false return leads to the
                // toast with the support address.
                final boolean sendFeedbackEmail = AppUtils.INSTANCE.sendFeedbackEmail(restrictedActivity, true);
                if (!sendFeedbackEmail) {
                    Toast.makeText(restrictedActivity,
                            "Please contact at help@support.example", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
