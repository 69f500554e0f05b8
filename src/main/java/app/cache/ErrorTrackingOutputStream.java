/*
 * Wraps a dirty-file stream for a CacheEditor so that each write, flush and close swallows its
 * IOException and sets the editor's ready flag instead. Callers never see the failure;
 * commitAndRelease later reads the flag and drops the entry.
 */
package app.cache;

import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;

public final class ErrorTrackingOutputStream extends FilterOutputStream {
    public final CacheEditor owner;

    public ErrorTrackingOutputStream(CacheEditor DiskLruCache$Editor, FileOutputStream fileOutputStream) {
        super(fileOutputStream);
        this.owner = DiskLruCache$Editor;
    }

    @Override
    public final void close() {
        try {
            // Once ready is set it stays set; a later successful call does not clear it.
            this.out.close();
        } catch (IOException e) {
            this.owner.ready = true;
        }
    }

    @Override
    public final void flush() {
        try {
            this.out.flush();
        } catch (IOException e) {
            this.owner.ready = true;
        }
    }

    @Override
    public final void write(int i) {
        try {
            this.out.write(i);
        } catch (IOException e) {
            this.owner.ready = true;
        }
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) {
        try {
            this.out.write(bytes, offset, length);
        } catch (IOException e) {
            this.owner.ready = true;
        }
    }
}
