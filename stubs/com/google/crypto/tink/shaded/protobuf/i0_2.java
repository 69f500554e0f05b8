// Stand-in for an R8-merged protobuf iterator; kind 2 is LazyField.LazyIterator, which here passes
// the entries through unchanged (no lazy fields are held).
package com.google.crypto.tink.shaded.protobuf;

import java.util.Iterator;

public final class i0_2 implements Iterator {
    private final Iterator iterator;
    public final int kind;

    public i0_2(Iterator iterator, int kind) {
        this.iterator = iterator;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        return iterator.next();
    }

    @Override
    public void remove() {
        iterator.remove();
    }
}
