package q9;

import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

// Stands in for the shrunk end listener of p_2's collapse animation.
public class o_2 extends AnimatorListenerAdapter {
    public o_2(p_2 holder, ViewGroup.LayoutParams params, int height) {
    }
}
