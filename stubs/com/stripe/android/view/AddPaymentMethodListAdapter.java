// Stand-in for stripe-android's com.stripe.android.view.AddPaymentMethodListAdapter (not served): only the static handler that app/ui's R8-merged listeners call; no Stripe UI exists here.
package com.stripe.android.view;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class AddPaymentMethodListAdapter {
    public static void a(AddPaymentMethodListAdapter adapter, RecyclerView.ViewHolder holder, View v) {}
}
