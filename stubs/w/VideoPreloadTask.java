// Stand-in for a video-preload library's task; it downloads nothing and only keeps its listeners.
package w;

import android.content.Context;
import java.util.ArrayList;
import p.VideoInfoModel;
import r.PreloadListener;

public final class VideoPreloadTask {
    private final ArrayList<PreloadListener> listeners = new ArrayList<>();

    public VideoPreloadTask(Context context, VideoInfoModel info) {
    }

    public void addListener(PreloadListener listener) {
        if (listener != null) listeners.add(listener);
    }
}
