// Stand-in for protobuf's FieldSet of extensions; only varint-encoded elements are written.
package proto;

public final class FieldSet {
    public static final FieldSet DEFAULT_INSTANCE = new FieldSet();
    public final FieldMap fields = new FieldMap();
    public boolean hasLazyField;

    private static int varint(FieldType type, Object value) {
        switch (type.javaType) {
            case INT:
            case ENUM:
                return ((Number) value).intValue();
            case BOOLEAN:
                return ((Boolean) value) ? 1 : 0;
            default:
                throw new UnsupportedOperationException("extension type " + type);
        }
    }

    public static int computeElementSizeNoTag(FieldType type, Object value) {
        int v = varint(type, value);
        int size = 1;
        while ((v & ~0x7F) != 0) {
            v >>>= 7;
            size++;
        }
        return size;
    }

    public static void writeElementNoTag(CodedOutput output, FieldType type, Object value) {
        output.writeUInt32NoTag(varint(type, value));
    }

    public static void writeElement(CodedOutput output, FieldType type, int number, Object value) {
        if (type.javaType == JavaType.MESSAGE) {
            output.writeMessage(number, (Message) value);
            return;
        }
        output.writeTag(number, type.wireType);
        writeElementNoTag(output, type, value);
    }
}
