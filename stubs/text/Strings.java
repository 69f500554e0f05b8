// Stand-in for an R8-outlined string helper: a StringBuilder holding prefix, value and suffix.
package text;

public final class Strings {
    public static StringBuilder builder(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
