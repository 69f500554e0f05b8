/*
 * Binds a PaymentItem's title, subtitle and price into a payment row. setPaymentItem stores the
 * item, sets dirty bit 1, notifies property 6 and requests a rebind; invalidateAll sets the mask
 * to bit 2. executeBindings clears the mask under the lock and, if either bit was set, copies the
 * three strings into their TextViews. setVariable routes variable id 6 to setPaymentItem, so both
 * ways of setting the item share one dirty path.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.animejojo.animjojoapp.R;
import com.calbetor.animapp.model.payment.PaymentItem;
import com.google.android.material.card.MaterialCardView;

public final class PaymentItemBindingImpl extends PaymentItemBindingBase {

    /**
     * Gives the card and logo ids slots 4 and 5 of the six-slot binding array.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long pendingFlags = -1L;
    public final TextView subtitleView;

    static {
        viewIdMap.put(R.id.card, 4);
        viewIdMap.put(R.id.logo, 5);
    }

    public PaymentItemBindingImpl(View view, DataBindingComponent component) {
        this(view, component, ViewDataBinding.mapBindings(component, view, 6, null, viewIdMap));
    }

    private PaymentItemBindingImpl(View view, DataBindingComponent component, Object[] bindings) {
        // Slot 4 is the card, slot 1 the title and slot 3 the price; slot 2 becomes the subtitle
        // view that only this class keeps.
        super(component, view, (MaterialCardView) bindings[4], (TextView) bindings[1], (TextView) bindings[3]);
        ImageView logoView = (ImageView) bindings[5];
        this.titleView.setTag((Object) null);
        FrameLayout rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag((Object) null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag((Object) null);
        this.priceView.setTag((Object) null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void setPaymentItem(PaymentItem paymentItem) {
        this.paymentItem = paymentItem;
        synchronized (this) {
            this.pendingFlags |= 1L;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long pendingFlags;
        // The mask is swapped for 0 under the lock so an item set while binding raises a new bit
        // and triggers another pass.
        synchronized (this) {
            pendingFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }

        PaymentItem item = this.paymentItem;
        long flag = pendingFlags & 3L;
        String title = null;
        String subtitle = null;
        String price = null;
        // A null item leaves all three strings null, and they are still written to the views when
        // the mask is dirty.
        if (flag != 0L && item != null) {
            title = item.getTitle();
            subtitle = item.getSubtitle();
            price = item.getPrice();
        }

        if (flag != 0L) {
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
            TextViewBindingAdapter.setText(this.priceView, price);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.pendingFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is tracked, so this always reports no change.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        if (6 == variableId) {
            this.setPaymentItem((PaymentItem) value);
        } else {
            handled = false;
        }

        // True only for id 6; every other id yields false.
        return handled;
    }
}
