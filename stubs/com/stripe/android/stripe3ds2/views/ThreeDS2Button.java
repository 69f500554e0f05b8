// Stand-in for stripe-3ds2's com.stripe.android.stripe3ds2.views.ThreeDS2Button (not on the class path).
package com.stripe.android.stripe3ds2.views;

public class ThreeDS2Button {
}
