/*
 * Decides on a coroutine how a payment proceeds for the home activity. If the loader has no
 * selected payment, it shows an error toast. If both a payment method and a client secret are
 * non-blank, it shows a dialog offering card payment and routes clicks to MenuItemClickListener.
 * Otherwise it opens payment method selection through the manager's PaymentSession, which must
 * already be assigned, as PaymentSessionInitJob does. invoke runs the new job and returns Unit
 * regardless of what the job produces.
 */
package app.util;

import com.calbetor.animapp.App;
import com.calbetor.animapp.activities.HomeActivity;
import com.stripe.android.PaymentSession;

public final class PaymentMethodSelectionJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object>
{
    public final String $clientSecret;
    public final HomeActivity $lActivity;
    public final PaymentLoader $lCallback;
    public final String $paymentMethod;
    public final PaymentManager this$0;
    
    public PaymentMethodSelectionJob(final HomeActivity $lActivity, final PaymentLoader $lCallback, final String $paymentMethod, final String $clientSecret, final PaymentManager this$0, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$lActivity = $lActivity;
        this.$lCallback = $lCallback;
        this.$paymentMethod = $paymentMethod;
        this.$clientSecret = $clientSecret;
        this.this$0 = this$0;
    }
    
    @Override
    public final kotlin.coroutines.Continuation create(final Object o, final kotlin.coroutines.Continuation continuation) {
        return new PaymentMethodSelectionJob(this.$lActivity, this.$lCallback, this.$paymentMethod, this.$clientSecret, this.this$0, continuation);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final PaymentMethodSelectionJob job = (PaymentMethodSelectionJob) this.create(o, (kotlin.coroutines.Continuation) o2);
        final kotlin.Unit unit = kotlin.Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        kotlin.ResultKt.throwOnFailure(o);
        final HomeActivity activity = this.$lActivity;
        activity.launchDeferredWork();
        final PaymentLoader $lCallback = this.$lCallback;
        // A null selectedPayment means no payment info is available, so only the toast below runs.
        if ($lCallback.selectedPayment != null) {
            final String $paymentMethod = this.$paymentMethod;
            // isNotBlankText treats null, empty and whitespace-only strings as blank, so a secret
            // of only spaces falls through to the selection screen.
            if (UiExtensionsKt.isNotBlankText($paymentMethod) && UiExtensionsKt.isNotBlankText(this.$clientSecret)) {
                activity.launchDeferredWork();
                menus.AlertDialogBuilder dialogBuilder;
                // Dark mode selects the two-argument builder constructor, and light mode selects
                // the single-argument one.
                if (App.appHelper.getAppInstance().darkMode) {
                    dialogBuilder = new menus.AlertDialogBuilder(activity, 0);
                }
                else {
                    dialogBuilder = new menus.AlertDialogBuilder(activity);
                }
                dialogBuilder.addItem(1, "Pay With Card");
                if (UiExtensionsKt.isNotBlankText($paymentMethod) && UiExtensionsKt.isNotBlankText(null)) {
                    dialogBuilder.addItem(2, "Continue Last Payment (Pending For Confirmation)");
                }
                // The listener gets the loader, the activity and the payment method, with null as
                // its last argument.
                dialogBuilder.setItemClickListener(new MenuItemClickListener($lCallback, activity, $paymentMethod, null));
                ((dialogs.AlertDialog2) dialogBuilder.dialog).show();
            }
            else {
                final PaymentSession paymentSession = this.this$0.paymentSession;
                // paymentSession is a late-initialised property, so reading it before assignment
                // throws UninitializedPropertyAccessException naming it, and the throw after that
                // is never reached.
                if (paymentSession == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("paymentSession");
                    throw null;
                }
                // Passing null preselects no saved payment method.
                paymentSession.presentPaymentMethodSelection(null);
            }
        }
        else {
            // Reached only when the loader has no selected payment.
            UiExtensionsKt.showToastMessage(activity, 1, "Error getting payment info!");
        }
        return kotlin.Unit.INSTANCE;
    }
}
