package enums;

// Stand-in for R8's enum-unboxing helpers: an unboxed enum is its 1-based code.
public final class EnumValues {
    public static int[] values(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }

    public static int ordinal(int code) {
        return code - 1;
    }
}
