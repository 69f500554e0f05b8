/*
 * Mutable kind-2 frame with two ints; each toSnapshot call copies the current values into a new
 * Frame2Snapshot.
 */
package frame.codec;

public final class Frame2Builder extends Frame {
    public int first;
    public int second;

    public Frame2Builder() {
        super(2);
        this.first = 0;
        this.second = 0;
    }

    @Override
    public final Frame self() {
        return this;
    }

    public final Frame toSnapshot() {
        return new Frame2Snapshot(this);
    }
}
