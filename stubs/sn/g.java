// Stand-in for ThreeTen's LocalDateTime as R8 named it: c = date, d = time, m(offset seconds) = toEpochSecond.
package sn;

public class g implements tn.b_2 {
    public tn.a_2 c;
    public TimeOfDay d;

    public long m(Object offsetSeconds) {
        return c.m() * 86400 + d.secondOfDay - ((Number) offsetSeconds).longValue();
    }
}
