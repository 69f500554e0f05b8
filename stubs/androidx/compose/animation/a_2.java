package androidx.compose.animation;

// Stands in for the shrinker's outlined string-concatenation helper that DetailObserver calls.
public final class a_2 {
    public static String p(Object a, Object b, Object c, Object d) {
        return String.valueOf(a) + b + c + d;
    }
}
