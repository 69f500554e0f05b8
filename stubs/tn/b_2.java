// Stand-in for ThreeTen's ChronoLocalDateTime as R8 named it.
package tn;

public interface b_2 {
}
