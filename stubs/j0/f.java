// Stand-in for an R8-named layout node: the value SortComparator mode 1 orders by.
package j0;

public class f {
    public float d0;
}
