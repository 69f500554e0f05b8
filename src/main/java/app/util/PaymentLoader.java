/*
 * Loads payment options and renders them as selectable cards. loadPaymentInfo shows a loader and
 * launches PaymentListLoader on the activity's lifecycle scope, passing this instance along.
 * bindPaymentItems then adds one card for each item to the bottom sheet's footer. Each card gets a
 * PaymentItemClickListener that holds this loader, the item, the sheet and the whole list.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwnerKt;

import com.animejojo.animjojoapp.R;
import com.calbetor.animapp.activities.HomeActivity;
import com.calbetor.animapp.model.payment.PaymentItem;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

import app.binding.PaymentItemBindingBase;
import app.binding.WrappedViewBinding;
import kotlin.Lazy;
import builders.CoroutineBuilders;
import kotlin.LazyKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class PaymentLoader {

    public PaymentItem selectedPayment;

    /**
     * Built from LinkLoader.paymentLoader on first access and shared after that.
     */
    public static final Lazy paymentLazy = LazyKt.lazy(LinkLoader.paymentLoader);

    public PaymentLoader(Context context) {}

    public final void loadPaymentInfo(HomeActivity activity) {
        activity.showLoader("Loading Payment Info", "Loading", false);
        String tag = PaymentManager.TAG;
        PaymentManager paymentInfo = PaymentManagerProvider.get();
        // The coroutine runs in the activity's lifecycle scope, so it is cancelled when the
        // activity is destroyed.
        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, 0,
                (Function2<Object, Object, Object>) (scope, c) -> new PaymentListLoader(paymentInfo, activity, this).execute((Continuation) c), 3);
    }

    public final void bindPaymentItems(List paymentResult, HomeActivity activity,
                                       WrappedViewBinding bottomSheetView) {
        // The list is cast unchecked, so an element that is not a PaymentItem throws
        // ClassCastException; an empty list adds no cards.
        for (PaymentItem paymentItem : (List<PaymentItem>) paymentResult) {
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            int bindingId = PaymentItemBindingBase.DEFAULT_STATE;
            // The layout is inflated with no parent, so its root layout_* attributes are dropped
            // and the footer's default layout params apply when it is added.
            PaymentItemBindingBase paymentItemBinding = (PaymentItemBindingBase) DataBindingUtil.bind(
                    layoutInflater.inflate(R.layout.payment_item_layout, null, false), DataBindingUtil.getDefaultComponent());
            paymentItemBinding.setPaymentItem(paymentItem);
            // The selected flag chooses one of two dimension resources, which are turned into
            // whole pixels for the card's stroke.
            int stroke = paymentItem.getSelected() ? R.dimen.card_selected : R.dimen.card_not_selected;
            int strokeDp = activity.getResources().getDimensionPixelSize(stroke);
            MaterialCardView root = paymentItemBinding.cardView;
            root.setStrokeWidth(strokeDp);
            ((LinearLayout) bottomSheetView.footerView).addView(paymentItemBinding.getRoot());
            // The listener goes on the card view itself, not on the binding root.
            root.setOnClickListener(new PaymentItemClickListener(this, paymentItem,
                    bottomSheetView, paymentResult, activity));
        }
    }
}
