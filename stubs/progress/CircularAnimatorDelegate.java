package progress;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

// Stands in for the circular indeterminate animator (Material 1.2.1 has none); 4 steps in 5400 ms.
public class CircularAnimatorDelegate {
    public static final int[] START_DELAYS = {0, 1350, 2700, 4050};
    public static final int[] END_DELAYS = {667, 2017, 3367, 4717};
    public static final int[] COLOR_DELAYS = END_DELAYS;
    public final float[] segmentPositions = new float[2];
    public final int[] segmentColors = new int[1];
    public final FastOutSlowInInterpolator interpolator = new FastOutSlowInInterpolator();
    public IndicatorSpec spec = new IndicatorSpec();
    public FractionDrawable drawable = new FractionDrawable();
    public float animationFraction;
    public float completeFraction;
    public int colorIndexOffset;
}
