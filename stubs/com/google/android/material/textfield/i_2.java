package com.google.android.material.textfield;

import android.animation.ValueAnimator;

// Stands in for Material's package-private dropdown end-icon delegate, as shrunk (l, m, q, r, t).
public class i_2 {
    public boolean l;
    public boolean m;
    public final ValueAnimator r = ValueAnimator.ofFloat(0f, 1f);

    public void q() {
    }

    public void t(boolean checked) {
        m = checked;
    }
}
