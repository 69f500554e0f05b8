package media;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import java.io.IOException;

// Stands in for Glide's package-private VideoDecoder.MediaInitializer under AppHelper's names.
public interface MediaSourceInitializer {
    void setDataSource(MediaExtractor extractor, Object data) throws IOException;

    void setMetadataSource(MediaMetadataRetriever retriever, Object data);
}
