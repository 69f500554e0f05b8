// Stand-in for a video-preload library's task registry, keyed by VideoInfoModel.key.
package w;

import java.util.HashMap;

public final class VideoFileManager {
    public static final HashMap<String, VideoPreloadTask> preloaders = new HashMap<>();
}
