// Stand-in for stripe-android's com.stripe.android.view.CvcEditText (not served): only the static handler that app/ui's R8-merged listeners call; no Stripe UI exists here.
package com.stripe.android.view;

import android.view.View;

public class CvcEditText {
    public static void c(CvcEditText view, View v, boolean hasFocus) {}
}
