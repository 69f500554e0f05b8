// Stand-in for ThreeTen's ZonedDateTime as R8 named it: c = date-time, d = offset, m = toEpochSecond.
package sn;

public class t implements tn.d_2 {
    public g c;
    public Object d;

    public long m() {
        return c.m(d);
    }
}
