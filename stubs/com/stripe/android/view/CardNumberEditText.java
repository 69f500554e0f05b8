// Stand-in for stripe-android's com.stripe.android.view.CardNumberEditText (not served): only the static handler that app/ui's R8-merged listeners call; no Stripe UI exists here.
package com.stripe.android.view;

import android.view.View;

public class CardNumberEditText {
    public static void d(CardNumberEditText view, View v, boolean hasFocus) {}
}
