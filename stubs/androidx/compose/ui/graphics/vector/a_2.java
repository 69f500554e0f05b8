package androidx.compose.ui.graphics.vector;

// Stands in for the shrinker's outlined string-concatenation helpers that callers reach here.
public final class a_2 {
    public static String j(Object a, Object b) {
        return String.valueOf(a) + b;
    }

    public static String l(Object a, Object b, Object c) {
        return String.valueOf(a) + b + c;
    }

    public static StringBuilder s(Object a, Object b, Object c, Object d, Object e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }
}
