package h0;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

// Stands in for a shrunk update listener that writes the animated height into the layout params.
public class e_2 implements ValueAnimator.AnimatorUpdateListener {
    private final ViewGroup.LayoutParams params;

    public e_2(int kind, Object holder, ViewGroup.LayoutParams params) {
        this.params = params;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        params.height = (Integer) animation.getAnimatedValue();
    }
}
