// Stand-in for the R8-merged job type r8.q_2 takes.
package v;

public final class b_2 {
}
