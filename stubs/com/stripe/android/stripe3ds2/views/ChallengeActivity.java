// Stand-in for stripe-3ds2's com.stripe.android.stripe3ds2.views.ChallengeActivity (not on the class path):
// only the static click handler that app/ui/DispatchClickListener calls.
package com.stripe.android.stripe3ds2.views;

import android.view.View;

public class ChallengeActivity {
    public static void k(ThreeDS2Button button, ChallengeActivity activity, View v) {}
}
