// Stand-in for kotlin-reflect's Visibilities as R8 named it (b = compare; null when not comparable).
package tg;

public final class r_2 {
    public static Integer b(p_2 first, p_2 second) {
        return first == second ? Integer.valueOf(0) : null;
    }
}
