// Stand-in for ASM's ByteVector (ASM is not on the compile class path): a growable big-endian byte array.
package bytecode;

import java.io.ByteArrayOutputStream;

public final class ByteVector {
    public final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public ByteVector putShort(int v) {
        out.write(v >>> 8);
        out.write(v);
        return this;
    }

    public ByteVector putInt(int v) {
        putShort(v >>> 16);
        return putShort(v);
    }
}
