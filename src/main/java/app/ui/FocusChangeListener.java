/*
 * One focus listener class serves several views; the `kind` given at construction picks the branch
 * that runs on each focus change. `value` holds the object that branch acts on and is cast to that
 * branch's type. A `kind` that does not match the object's real type fails with a
 * `ClassCastException` when focus changes. The listener keeps no other state, so the same instance
 * can be reused across focus changes.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import com.calbetor.animapp.activities.HomeActivity;
import com.stripe.android.view.CardFormView;
import com.stripe.android.view.CardNumberEditText;
import com.stripe.android.view.CountryTextInputLayout;
import com.stripe.android.view.CvcEditText;
import com.stripe.android.view.ExpiryDateEditText;
import com.stripe.android.view.StripeEditText;

import kotlin.jvm.internal.Intrinsics;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    // Selects which view this listener serves
    public final int kind;
    /**
     * Typed as `Object` because its real type depends on `kind`: the home activity for 0, text
     * field helpers for 1 and 2, card-entry views for 3 and above.
     */
    public final Object value;

    public FocusChangeListener(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        // Any `kind` outside 0–7, for example 8 or -1, falls into the default branch and is
        // handled as a `StripeEditText`.
        switch (this.kind) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) this.value;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                // Only the loss of focus matters here, and only when the query has at least 4
                // characters; "abc" is skipped, while "abcd" is put into a `Bundle` under
                // `textSearch`.
                if (!z) {
                    String query = homeActivity.searchQuery;
                    if (query != null && query.length() >= 4) {
                        Bundle bundle = new Bundle();
                        bundle.putString("textSearch", homeActivity.searchQuery);
                    }
                }
                return;
            case 1:
                com.google.android.material.textfield.c_2 c_2 = (com.google.android.material.textfield.c_2) this.value;
                c_2.t(c_2.u());
                return;
            case 2:
                com.google.android.material.textfield.i_2 i_2 = (com.google.android.material.textfield.i_2) this.value;
                // The new focus state is stored before `q()` runs, and on focus loss `t(false)` is
                // called and `m` is cleared as well.
                i_2.l = z;
                i_2.q();
                if (!z) {
                    i_2.t(false);
                    i_2.m = false;
                    return;
                }
                return;
            case 3:
                // Cases 3 to 7 and the default forward the view and the focus flag unchanged to
                // each view's own static focus handler.
                CardFormView.a((CardFormView) this.value, view, z);
                return;
            case 4:
                CardNumberEditText.d((CardNumberEditText) this.value, view, z);
                return;
            case 5:
                CountryTextInputLayout.c((CountryTextInputLayout) this.value, view, z);
                return;
            case 6:
                CvcEditText.c((CvcEditText) this.value, view, z);
                return;
            case 7:
                ExpiryDateEditText.c((ExpiryDateEditText) this.value, view, z);
                return;
            default:
                StripeEditText.b((StripeEditText) this.value, view, z);
                return;
        }
    }
}
