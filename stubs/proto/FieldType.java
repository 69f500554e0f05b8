// Stand-in for protobuf's WireFormat.FieldType (the Java type and wire type of a field).
package proto;

public enum FieldType {
    INT32(JavaType.INT, 0), INT64(JavaType.LONG, 0), UINT32(JavaType.INT, 0), BOOL(JavaType.BOOLEAN, 0),
    ENUM(JavaType.ENUM, 0), STRING(JavaType.STRING, 2), BYTES(JavaType.BYTE_STRING, 2), MESSAGE(JavaType.MESSAGE, 2);

    public final JavaType javaType;
    public final int wireType;

    FieldType(JavaType javaType, int wireType) {
        this.javaType = javaType;
        this.wireType = wireType;
    }
}
