package q9;

import android.view.View;

// Stands in for a shrunk collapsing-view holder: g the view, f the duration.
public class p_2 {
    public View g;
    public long f;
}
