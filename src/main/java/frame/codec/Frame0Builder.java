/*
 * Mutable kind-0 frame with three ints; it inherits the base toBytes, so its own bytes carry only
 * the header.
 */
package frame.codec;

public final class Frame0Builder extends Frame {
    public int first;
    public int second;
    public int third;

    public Frame0Builder() {
        super(0);
        this.first = 0;
        this.second = 0;
        this.third = 0;
    }

    @Override
    public final Frame self() {
        return this;
    }
}
