// Stand-in for stripe-android's com.stripe.android.view.ExpiryDateEditText (not served): only the static handler that app/ui's R8-merged listeners call; no Stripe UI exists here.
package com.stripe.android.view;

import android.view.View;

public class ExpiryDateEditText {
    public static void c(ExpiryDateEditText view, View v, boolean hasFocus) {}
}
