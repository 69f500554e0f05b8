package y3;

// Stands in for Glide's private ByteBufferUtil.SafeArray: a backing array with offset and limit.
public final class b_2 {
    public final int b;
    public final int c;
    public final Object d;

    public b_2(byte[] data, int offset, int limit) {
        this.d = data;
        this.b = offset;
        this.c = limit;
    }
}
