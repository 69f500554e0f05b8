// Stands in for Glide's package-private orientation reader (reads, then rewinds the stream).
package imaging;

import java.io.IOException;

public interface FragmentOwnerProvider {
    int read(com.bumptech.glide.load.ImageHeaderParser parser) throws IOException;
}
