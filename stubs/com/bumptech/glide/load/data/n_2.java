// Stand-in for Glide's InputStreamRewinder under its R8 name; d is its buffered stream.
package com.bumptech.glide.load.data;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import java.io.InputStream;

public final class n_2 {
    public final RecyclableBufferedInputStream d;

    public n_2(InputStream source, ArrayPool arrayPool) {
        d = new RecyclableBufferedInputStream(source, arrayPool);
        d.mark(5242880);
    }
}
