package progress;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

// Stands in for the contiguous linear animator (Material 1.2.1 has none): three touching segments.
public class ContiguousAnimatorDelegate {
    public final float[] segmentPositions = new float[6];
    public final int[] segmentColors = new int[3];
    public final FastOutSlowInInterpolator interpolator = new FastOutSlowInInterpolator();
    public IndicatorSpec spec = new IndicatorSpec();
    public FractionDrawable drawable = new FractionDrawable();
    public float animationFraction;
    public boolean colorDirty;
    public int colorIndex;
}
