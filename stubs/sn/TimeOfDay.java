// Stand-in for ThreeTen's LocalTime: f = nano of second, A = toNanoOfDay.
package sn;

public final class TimeOfDay {
    public long secondOfDay;
    public int f;

    public long A() {
        return secondOfDay * 1_000_000_000L + f;
    }
}
