// Stand-in for BouncyCastle's Ed25519 point accumulator: extended coordinates as field limbs.
package curvepoint;

public final class FieldElementHolder {
    public Object x;
    public Object y;
    public Object z;
}
