/*
 * Output stream that discards every byte. Mode 1 still validates arguments: a null array throws
 * NullPointerException, and an out-of-range offset or length throws IndexOutOfBoundsException. Any
 * other mode defers to OutputStream's defaults, which end in the empty write(int).
 */
package app.cache;

import java.io.IOException;
import java.io.OutputStream;

public final class NullOutputStream extends OutputStream {
    public final int mode;

    public NullOutputStream(int i) {
        super();
        this.mode = i;
    }

    @Override
    public final String toString() {
        switch(this.mode) {
            case 1:
                return "ByteStreams.nullOutputStream()";
            default:
                return super.toString();
        }
    }

    @Override
    public final void write(int i) {
    }

    @Override
    public final void write(byte[] bytes) throws IOException {
        switch(this.mode) {
            case 1:
                bytes.getClass();
                break;
            default:
                super.write(bytes);
                break;
        }
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) throws IOException {
        switch(this.mode) {
            case 1:
                bytes.getClass();
                // For example, offset 4 with length 8 on a 10-byte array is rejected, because the
                // end index 12 exceeds 10.
                java.util.Objects.checkFromToIndex(offset, length + offset, bytes.length);
                break;
            default:
                super.write(bytes, offset, length);
                break;
        }
    }
}
