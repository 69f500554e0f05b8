/*
 * Immutable two-int copy of a Frame2Builder.
 */
package frame.codec;

import kotlinx.coroutines.e0_2;

public final class Frame2Snapshot extends Frame {
    public final int first;
    public final int second;

    public Frame2Snapshot(Frame2Builder frame2Builder) {
        super(frame2Builder);
        this.first = frame2Builder.first;
        this.second = frame2Builder.second;
    }

    @Override
    public final Frame self() {
        return this;
    }

    @Override
    public final byte[] toBytes() {
        byte[] bytes2 = super.toBytes();
        // A constant 0 is passed for offset 16, so the two ints take offsets 20 and 24, where the
        // three-int frames keep their second and third values.
        e0_2.D0(0, 16, bytes2);
        e0_2.D0(this.first, 20, bytes2);
        e0_2.D0(this.second, 24, bytes2);
        return bytes2;
    }
}
