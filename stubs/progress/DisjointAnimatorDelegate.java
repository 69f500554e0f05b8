package progress;

import android.view.animation.Interpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

// Stands in for the disjoint linear animator (Material 1.2.1 has none): 4 ends moved in 1800 ms.
public class DisjointAnimatorDelegate {
    public static final int[] DELAYS = {0, 450, 900, 1350};
    public static final int[] DURATIONS = {450, 450, 450, 450};
    public final float[] segmentPositions = new float[4];
    public final int[] segmentColors = new int[2];
    public final Interpolator[] interpolators = {new FastOutSlowInInterpolator(), new FastOutSlowInInterpolator(),
            new FastOutSlowInInterpolator(), new FastOutSlowInInterpolator()};
    public IndicatorSpec spec = new IndicatorSpec();
    public FractionDrawable drawable = new FractionDrawable();
    public float animationFraction;
    public boolean colorDirty;
    public int colorIndex;
}
