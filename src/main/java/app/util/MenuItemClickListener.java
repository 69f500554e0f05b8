/*
 * Handles taps on a payment menu list and picks the action from the item id, not its position. Id
 * 1 reloads payment info for the activity through PaymentLoader. Id 2 confirms a payment for the
 * stored item id and title through the shared PaymentManager.
 */
package app.util;

import android.view.View;
import android.widget.AdapterView;

import com.calbetor.animapp.activities.HomeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MenuItemClickListener
        implements AdapterView.OnItemClickListener {

    public final PaymentLoader owner;
    public final HomeActivity activity;
    public final String itemId;
    public final String itemTitle;

    public MenuItemClickListener(PaymentLoader owner, HomeActivity activity, String itemId, String itemTitle) {
        this.owner = owner;
        this.activity = activity;
        this.itemId = itemId;
        this.itemTitle = itemTitle;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent,
                            View view,
                            int position,
                            long id) {
        // owner and activity must be non-null, or the checks throw before any action.
        PaymentLoader owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        HomeActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "$activity");

        // Ids other than 1 and 2 are ignored.
        if (id == 1L) {
            owner.loadPaymentInfo(activity);
        } else if (id == 2L) {
            String tag = PaymentManager.TAG;
            PaymentManager paymentManager = PaymentManagerProvider.getInstance();
            String itemId = this.itemId;
            // A null item id or title throws a NullPointerException before confirmPayment is
            // reached.
            Intrinsics.checkNotNull(itemId);
            String itemTitle = this.itemTitle;
            Intrinsics.checkNotNull(itemTitle);

            paymentManager.confirmPayment(
                    activity,
                    itemId,
                    itemTitle
            );
        }
    }
}
