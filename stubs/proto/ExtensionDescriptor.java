// Stand-in for protobuf's GeneratedMessageLite.ExtensionDescriptor.
package proto;

public final class ExtensionDescriptor implements Comparable<ExtensionDescriptor> {
    public final int number;
    public final FieldType type;
    public final boolean repeated;
    public final boolean packed;

    public ExtensionDescriptor(int number, FieldType type, boolean repeated, boolean packed) {
        this.number = number;
        this.type = type;
        this.repeated = repeated;
        this.packed = packed;
    }

    @Override
    public int compareTo(ExtensionDescriptor other) {
        return Integer.compare(number, other.number);
    }
}
