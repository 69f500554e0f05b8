// Stand-in for ThreeTen's ChronoZonedDateTime as R8 named it.
package tn;

public interface d_2 {
}
