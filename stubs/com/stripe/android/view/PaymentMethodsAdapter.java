// Stand-in for stripe-android's com.stripe.android.view.PaymentMethodsAdapter (not served): only the static handler that app/ui's R8-merged listeners call; no Stripe UI exists here.
package com.stripe.android.view;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class PaymentMethodsAdapter {
    public static void b(PaymentMethodsAdapter adapter, RecyclerView.ViewHolder holder, View v) {}
}
