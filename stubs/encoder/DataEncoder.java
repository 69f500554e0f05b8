package encoder;

import com.bumptech.glide.load.Options;
import java.io.File;

// Stands in for the encoder role (Glide's Encoder, renamed by the shrinker) that AppHelper plays.
public interface DataEncoder {
    boolean encode(Object data, File file, Options options);
}
