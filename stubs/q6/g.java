package q6;

import android.animation.Animator;

// Stands in for a shrunk holder of its running animator b.
public class g {
    public Animator b;
}
