package options;

import com.bumptech.glide.load.Options;

// Stands in for the encode-strategy role (Glide's ResourceEncoder, strategy as an int) of AppHelper.
public interface StrategyEncoder {
    int getEncodeStrategy(Options options);
}
