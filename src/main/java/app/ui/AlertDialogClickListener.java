/*
 * Dialog button listener whose behaviour is fixed by kind at construction: kind 0 ignores the
 * click, and any other kind forwards the dialog and the button index to
 * AlertDisplayer.DefaultAlertDisplayer.a.
 */
package app.ui;

import android.content.DialogInterface;

import com.stripe.android.view.AlertDisplayer;

public final class AlertDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public AlertDialogClickListener(int i) {
        this.kind = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (this.kind == 0) {
            // nothing to do, the dialog closes on its own
            return;
        }
        AlertDisplayer.DefaultAlertDisplayer.a(dialogInterface, i);
    }
}
