package progress;

// Stands in for the progress-indicator spec (Material 1.2.1 has none): the indicator palette.
public class IndicatorSpec {
    public int[] indicatorColors = new int[0];
}
