// Stand-in for the Ed25519 pieces BouncyCastle's X25519 key derivation uses: scalar clamping, the
// curve constant d and base-point multiplication (affine, through BigInteger).
package curvemath;

import java.math.BigInteger;

import curvepoint.FieldElementHolder;

public final class CurveConstants {
    private static final BigInteger P = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19));
    private static final BigInteger D = BigInteger.valueOf(-121665).multiply(BigInteger.valueOf(121666).modInverse(P)).mod(P);
    private static final BigInteger BX = new BigInteger("15112221349535400772501151409588531511454012693041857206046113283949847762202");
    private static final BigInteger BY = BigInteger.valueOf(4).multiply(BigInteger.valueOf(5).modInverse(P)).mod(P);
    public static final int[] CURVE_PARAM = limbs(D);

    private static int[] limbs(BigInteger v) {
        int[] z = new int[10];
        int[] off = {0, 26, 52, 77, 103, 128, 154, 180, 205, 231, 256};
        for (int i = 0; i < 10; i++) z[i] = v.shiftRight(off[i]).intValue() & ((1 << (off[i + 1] - off[i])) - 1);
        return z;
    }

    public static void pruneScalar(byte[] k, byte[] n) {
        System.arraycopy(k, 0, n, 0, 32);
        n[0] &= (byte) 0xF8;
        n[31] &= 0x7F;
        n[31] |= 0x40;
    }

    public static void multiplyBase(byte[] k, FieldElementHolder p) {
        BigInteger x = BigInteger.ZERO, y = BigInteger.ONE, bx = BX, by = BY;
        for (int i = 0; i < 256; i++) {
            if (((k[i >> 3] >> (i & 7)) & 1) != 0) {
                BigInteger[] s = add(x, y, bx, by);
                x = s[0];
                y = s[1];
            }
            BigInteger[] d = add(bx, by, bx, by);
            bx = d[0];
            by = d[1];
        }
        p.x = limbs(x);
        p.y = limbs(y);
        p.z = limbs(BigInteger.ONE);
    }

    private static BigInteger[] add(BigInteger x1, BigInteger y1, BigInteger x2, BigInteger y2) {
        BigInteger t = D.multiply(x1).multiply(x2).multiply(y1).multiply(y2).mod(P);
        BigInteger x = x1.multiply(y2).add(y1.multiply(x2)).multiply(BigInteger.ONE.add(t).modInverse(P)).mod(P);
        BigInteger y = y1.multiply(y2).add(x1.multiply(x2)).multiply(BigInteger.ONE.subtract(t).mod(P).modInverse(P)).mod(P);
        return new BigInteger[] {x, y};
    }
}
