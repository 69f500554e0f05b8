/*
 * Holds the card, title and price views of a payment row and the PaymentItem they display, and
 * requires subclasses to supply setPaymentItem so a new item can be set and the row rebound.
 * DEFAULT_STATE is the constant 0, assigned in the static block.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calbetor.animapp.model.payment.PaymentItem;
import com.google.android.material.card.MaterialCardView;

public abstract class PaymentItemBindingBase extends ViewDataBinding {

    public static final int DEFAULT_STATE;

    public PaymentItem paymentItem;
    public final MaterialCardView cardView;
    public final TextView titleView;
    public final TextView priceView;

    static {
        DEFAULT_STATE = 0;
    }

    public PaymentItemBindingBase(Object obj, View view, MaterialCardView cardView, TextView titleView, TextView priceView) {
        super(obj, view, 0);
        this.cardView = cardView;
        this.titleView = titleView;
        this.priceView = priceView;
    }

    public abstract void setPaymentItem(PaymentItem paymentItem);
}
