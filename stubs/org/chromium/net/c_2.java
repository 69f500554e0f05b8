// Stand-in for cronet's UploadDataProviders.FileChannelProvider as R8 named it.
package org.chromium.net;

import java.io.IOException;
import java.nio.channels.FileChannel;

public interface c_2 {
    FileChannel getChannel() throws IOException;
}
