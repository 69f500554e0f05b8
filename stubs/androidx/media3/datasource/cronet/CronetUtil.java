package androidx.media3.datasource.cronet;

import android.content.Context;
import org.chromium.net.CronetEngine;

// Stand-in for media3-datasource-cronet's CronetUtil (artifact not served): no Cronet provider is
// available, so callers fall back to another HTTP stack.
public final class CronetUtil {
    public static CronetEngine buildCronetEngine(Context context) {
        return null;
    }
}
