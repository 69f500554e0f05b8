package r3;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

// Stands in for Glide's ResourceTranscoder as shrunk (transcode -> g).
public interface a_2 {
    Resource g(Resource resource, Options options);
}
