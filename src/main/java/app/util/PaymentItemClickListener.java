/*
 * Handles a tap on one payment option. When the option differs from the current choice, it becomes
 * PaymentLoader's selectedPayment, the footer is emptied, every option's selected flag is
 * recomputed and the list is bound again through bindPaymentItems. The owner, option list and
 * layout are shared with the loader, so the choice and flags carry over to later taps.
 */
package app.util;

import android.view.View;
import android.widget.LinearLayout;

import com.calbetor.animapp.activities.HomeActivity;
import com.calbetor.animapp.model.payment.PaymentItem;

import java.util.Iterator;
import java.util.List;

import app.binding.WrappedViewBinding;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentItemClickListener
        implements View.OnClickListener {

    public final PaymentLoader owner;
    public final PaymentItem item;
    public final WrappedViewBinding paymentLayout;
    public final List paymentItems;
    public final HomeActivity activity;

    public PaymentItemClickListener(
            PaymentLoader owner, PaymentItem item, WrappedViewBinding paymentLayout, List paymentItems, HomeActivity activity) {
        this.owner = owner;
        this.item = item;
        this.paymentLayout = paymentLayout;
        this.paymentItems = paymentItems;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        PaymentLoader owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        PaymentItem item = this.item;
        Intrinsics.checkNotNullParameter(item, "$item");
        WrappedViewBinding paymentLayout = this.paymentLayout;
        Intrinsics.checkNotNullParameter(paymentLayout, "$paymentLayout");
        List paymentItems = this.paymentItems;
        Intrinsics.checkNotNullParameter(paymentItems, "$paymentItems");
        HomeActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "$activity");

        PaymentItem selected = owner.selectedPayment;
        // Options are compared by price id, so tapping the option already chosen changes nothing;
        // with no prior choice, any tap counts as a change unless the tapped price id is null.
        if (!Intrinsics.areEqual(
                selected == null ? null : selected.getPriceId(), item.getPriceId()
        )) {
            owner.selectedPayment = item;
            ((LinearLayout)paymentLayout.footerView).removeAllViews();
            Iterator iterator = paymentItems.iterator();
            while (iterator.hasNext()) {
                PaymentItem current = (PaymentItem)iterator.next();
                String priceId = current.getPriceId();
                PaymentItem selected2 = owner.selectedPayment;
                // An option is marked selected when its price id equals the new choice. With
                // options a, b and c and a tap on b, only b ends up selected; options that share
                // b's price id would all be selected.
                current.setSelected(Intrinsics.areEqual(
                        priceId, selected2 == null ? null : selected2.getPriceId()
                ));
            }
            owner.bindPaymentItems(paymentItems, activity, paymentLayout);
        }
    }
}
