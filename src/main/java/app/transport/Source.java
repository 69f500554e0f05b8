package app.transport;

import stream.ContentStream;

/**
 * Where a response body's bytes are read from.
 */
public final class Source {
    public final ContentStream content;

    public Source(ContentStream content) {
        this.content = content;
    }
}
