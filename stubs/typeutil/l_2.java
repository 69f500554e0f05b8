// Stand-in for kotlin-reflect's KParameter/KCallable marker type as R8 named it.
package typeutil;

public interface l_2 {
}
