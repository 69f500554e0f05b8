/*
 * Hides the home screen's "more" dialog and then starts a payment-info load for that activity, run
 * as a coroutine body. `invoke` takes a `Boolean` and a continuation, builds a fresh instance and
 * runs the body at once. The body has no suspension point, so it completes in one call.
 */
package app.ui;

import android.app.Dialog;

import com.calbetor.animapp.activities.HomeActivity;

import app.util.PaymentLoader;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class HideDialogContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeActivity activity;

    public HideDialogContinuation(HomeActivity homeActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = homeActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HideDialogContinuation(this.activity, continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        // Unboxing throws a `NullPointerException` if the first argument is null. The boolean is
        // only passed to `create`, which ignores it.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        Continuation continuation = (Continuation) obj2;
        HideDialogContinuation hideDialogContinuation = (HideDialogContinuation) create(Boolean.valueOf(booleanValue), continuation);
        Unit unit = Unit.INSTANCE;
        hideDialogContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        HomeActivity homeActivity = this.activity;
        // The dialog may never have been created, so a null dialog is skipped.
        Dialog dialog = homeActivity.moreDialog;
        if (dialog != null) {
            // `hide` keeps the dialog instance alive, whereas `dismiss` would tear it down.
            dialog.hide();
        }
        ((PaymentLoader) PaymentLoader.paymentLazy.getValue()).loadPaymentInfo(homeActivity);
        return Unit.INSTANCE;
    }
}
