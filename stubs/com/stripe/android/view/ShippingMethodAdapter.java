// Stand-in for stripe-android's com.stripe.android.view.ShippingMethodAdapter (not served): only the static handler that app/ui's R8-merged listeners call; no Stripe UI exists here.
package com.stripe.android.view;

import android.view.View;

public class ShippingMethodAdapter {
    public static class ShippingMethodViewHolder {
    }

    public static void a(ShippingMethodAdapter adapter, ShippingMethodViewHolder holder, View v) {}
}
