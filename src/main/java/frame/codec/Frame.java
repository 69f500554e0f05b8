/*
 * Header shared by fixed 32-byte frames: kind is fixed at construction, while code, stamp and
 * flags change through setters that return self(), so chained calls keep the subclass type.
 */
package frame.codec;

import kotlinx.coroutines.e0_2;

public abstract class Frame {
    public final int kind;
    public int code;
    public int flags;
    public long stamp;

    public Frame(int itemId) {
        this.code = 0;
        this.stamp = 0L;
        this.flags = 0;
        this.kind = itemId;
    }

    // Copies the given frame's kind, code, stamp and flags.
    public Frame(Frame header) {
        this.kind = header.kind;
        this.stamp = header.stamp;
        this.code = header.code;
        this.flags = header.flags;
    }

    public abstract Frame self();

    public byte[] toBytes() {
        // Offsets 16 to 27 are never passed here, so they stay zero unless a subclass uses them.
        byte[] bytes = new byte[32];
        e0_2.D0(this.kind, 0, bytes);
        // Stamp gets offset 4 and the next field gets 12, which leaves eight bytes for the long.
        e0_2.Y0(this.stamp, bytes, 4);
        e0_2.D0(this.code, 12, bytes);
        e0_2.D0(this.flags, 28, bytes);
        return bytes;
    }

    public final Frame withCode(int size) {
        this.code = size;
        return self();
    }

    public final Frame withStamp(long stamp) {
        this.stamp = stamp;
        return self();
    }

    public final Frame withFlags(int flags) {
        this.flags = flags;
        return self();
    }
}
