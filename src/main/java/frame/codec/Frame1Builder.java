/*
 * Mutable kind-1 frame with three ints; it inherits the base toBytes, so its own bytes carry only
 * the header.
 */
package frame.codec;

public final class Frame1Builder extends Frame {
    public int first;
    public int second;
    public int third;

    public Frame1Builder() {
        super(1);
        this.first = 0;
        this.second = 0;
        this.third = 0;
    }

    @Override
    public final Frame self() {
        return this;
    }
}
