/*
 * Immutable kind-0 frame whose values are copied from a Frame0Builder when it is constructed;
 * later changes to the builder do not reach it.
 */
package frame.codec;

import kotlinx.coroutines.e0_2;

public final class Frame0Snapshot extends Frame {
    public final int first;
    public final int second;
    public final int third;

    public Frame0Snapshot(Frame0Builder frame0Builder) {
        super(frame0Builder);
        this.first = frame0Builder.first;
        this.second = frame0Builder.second;
        this.third = frame0Builder.third;
    }

    @Override
    public final Frame self() {
        return this;
    }

    @Override
    public final byte[] toBytes() {
        // The header comes first from the base class, then the three ints take offsets 16, 20 and
        // 24, up to flags at 28.
        byte[] bytes2 = super.toBytes();
        e0_2.D0(this.first, 16, bytes2);
        e0_2.D0(this.second, 20, bytes2);
        e0_2.D0(this.third, 24, bytes2);
        return bytes2;
    }
}
