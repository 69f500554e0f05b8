package progress;

// Stands in for the progress-indicator drawable (Material 1.2.1 has none) that ViewAnimProperty drives.
public class FractionDrawable {
    public float fraction;
    public int alpha = 255;

    public float getFraction() {
        return fraction;
    }

    public void invalidateSelf() {
    }
}
