// Stand-in for the read-only list type a pooled entry is acquired for (library not identified).
package collection;

public interface ReadOnlyList {
}
