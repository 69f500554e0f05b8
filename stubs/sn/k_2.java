// Stand-in for ThreeTen's OffsetDateTime as R8 named it: c = date-time, d = offset.
package sn;

public class k_2 {
    public g c;
    public Object d;
}
