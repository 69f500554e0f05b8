// Stand-in for an R8-named holder of a j0.f reached through i.c (SortComparator mode 1).
package j0;

public class h_2 {
    public h_2 i;
    public f c;
}
