// Stand-in for stripe-android's com.stripe.android.view.AlertDisplayer (not served): only the static handler that app/ui's R8-merged listeners call; no Stripe UI exists here.
package com.stripe.android.view;

import android.content.DialogInterface;

public class AlertDisplayer {
    public static class DefaultAlertDisplayer {
        public static void a(DialogInterface dialog, int which) {}
    }
}
