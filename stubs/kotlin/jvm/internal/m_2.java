// Stand-in for the R8-renamed X25519 field arithmetic (BouncyCastle X25519Field): ten limbs of
// 26/25 bits, worked here through BigInteger modulo 2^255 - 19.
package kotlin.jvm.internal;

import java.math.BigInteger;

public final class m_2 {
    private static final BigInteger P = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19));
    private static final int[] OFF = {0, 26, 52, 77, 103, 128};

    private static int off(int i) {
        return (i / 5) * 128 + OFF[i % 5];
    }

    static BigInteger get(int[] x) {
        BigInteger v = BigInteger.ZERO;
        for (int i = 0; i < 10; i++) v = v.add(BigInteger.valueOf(x[i]).shiftLeft(off(i)));
        return v.mod(P);
    }

    static void set(BigInteger v, int[] z) {
        v = v.mod(P);
        for (int i = 0; i < 10; i++) {
            int w = (i == 9 ? 256 : off(i + 1)) - off(i);
            z[i] = v.shiftRight(off(i)).intValue() & ((1 << w) - 1);
        }
    }

    public static void e(int[] x, int[] y, int[] z) { set(get(x).add(get(y)), z); }

    public static void O(int[] x, int[] y, int[] z) { set(get(x).subtract(get(y)), z); }

    public static void C(int[] x, int[] y, int[] z) { set(get(x).multiply(get(y)), z); }

    public static void K(int[] x, int[] z) { C(x, x, z); }

    public static void B(int[] x, int[] z) { set(get(x).multiply(BigInteger.valueOf(121666)), z); }

    public static void w(int[] x, int[] z) { set(get(x).modInverse(P), z); }

    public static void F(int[] x) { set(get(x), x); }

    public static int y(int[] x) { return get(x).signum() == 0 ? 1 : 0; }

    public static void f(int[] x, int[] y, int[] zp, int[] zm) {
        BigInteger a = get(x), b = get(y);
        set(a.add(b), zp);
        set(a.subtract(b), zm);
    }

    public static void m(int xOff, int zOff, int[] x, int[] z) { System.arraycopy(x, xOff, z, zOff, 10); }

    public static void n(int[] a, int[] b, int swap) {
        if (swap == 0) return;
        int[] t = a.clone();
        System.arraycopy(b, 0, a, 0, 10);
        System.arraycopy(t, 0, b, 0, 10);
    }

    /** Reads 16 little-endian bytes at bOff into the five limbs at zOff. */
    public static void o(int bOff, int zOff, byte[] bs, int[] z) {
        byte[] be = new byte[17];
        for (int i = 0; i < 16; i++) be[16 - i] = bs[bOff + i];
        BigInteger v = new BigInteger(be);
        for (int i = 0; i < 5; i++) z[zOff + i] = v.shiftRight(OFF[i]).intValue() & ((1 << (OFF[i + 1] - OFF[i])) - 1);
    }

    /** Writes the five limbs at xOff as 16 little-endian bytes at bOff. */
    public static void r(int xOff, int bOff, byte[] bs, int[] x) {
        BigInteger v = BigInteger.ZERO;
        for (int i = 0; i < 5; i++) v = v.add(BigInteger.valueOf(x[xOff + i]).shiftLeft(OFF[i]));
        for (int i = 0; i < 16; i++) bs[bOff + i] = v.shiftRight(8 * i).byteValue();
    }
}
