package frame.codec;

import model.Tuple;

// Stand-in for an unidentified library map entry (only its constructor is called).
public final class TupleEntry {
    public TupleEntry(int first, int second, Tuple value) {
    }
}
