// Stand-in for stripe-android's com.stripe.android.view.StripeEditText (not served): only the static handler that app/ui's R8-merged listeners call; no Stripe UI exists here.
package com.stripe.android.view;

import android.view.View;

public class StripeEditText {
    public static void b(StripeEditText view, View v, boolean hasFocus) {}
}
