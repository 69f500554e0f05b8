// Stand-in for Okio's BufferedSource as the response body's source hands it out.
package stream;

import java.io.Closeable;

public interface ContentStream extends Closeable {
}
