// Stand-in for ThreeTen's ChronoLocalDate as R8 named it (m = toEpochDay).
package tn;

public interface a_2 {
    long m();
}
