/*
 * Per-key record of the ViewModelSupplier cache: it names the finished file key.i and the
 * temporary file key.i.tmp in the cache directory, stores one length per value slot and holds the
 * editor currently writing it.
 */
package app.cache;

import java.io.File;

public final class CacheEntry {
    public boolean readable;
    public CacheEditor editor;
    public final ViewModelSupplier owner;
    public final String key;
    public final long[] lengths;

    public CacheEntry(ViewModelSupplier viewModelSupplier, String str) {
        this.owner = viewModelSupplier;
        this.key = str;
        this.lengths = new long[viewModelSupplier.valueCount];
    }

    public final File getCleanFile(int i) {
        return new File(this.owner.directory, this.key + "." + i);
    }

    public final String lengthsToString() {
        StringBuilder sb = new StringBuilder();
        for (long j : this.lengths) {
            sb.append(' ').append(j);
        }
        return sb.toString();
    }

    public final File getDirtyFile(int i) {
        return new File(this.owner.directory, this.key + "." + i + ".tmp");
    }
}
