// Stand-in for kotlin-reflect's Visibility as R8 named it (rank orders the visibilities).
package tg;

public class p_2 {
    public int rank;
}
