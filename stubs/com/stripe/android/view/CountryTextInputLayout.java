// Stand-in for stripe-android's com.stripe.android.view.CountryTextInputLayout (not served): only the static handler that app/ui's R8-merged listeners call; no Stripe UI exists here.
package com.stripe.android.view;

import android.view.View;
import android.widget.AdapterView;

public class CountryTextInputLayout {
    public static void b(CountryTextInputLayout layout, AdapterView<?> parent, View v, int position, long id) {}

    public static void c(CountryTextInputLayout layout, View v, boolean hasFocus) {}
}
