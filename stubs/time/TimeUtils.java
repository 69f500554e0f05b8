package time;

// Stands in for the clock helper that FleekAdHelper stamps the last ad time with.
public final class TimeUtils {
    public static long now() {
        return System.currentTimeMillis();
    }
}
