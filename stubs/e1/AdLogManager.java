// Stand-in for the ad SDK's event-log manager; never started (no context), so nothing is sent.
package e1;

import android.content.Context;
import com.bytedance.sdk.openadsdk.d.p.k_2;

public final class AdLogManager {
    private static final AdLogManager INSTANCE = new AdLogManager();
    public final k_2 config = new k_2();
    public Context context;
    public boolean multiProcess;

    public static AdLogManager getInstance() {
        return INSTANCE;
    }

    public static void dispatch(o1.AdLogEvent event) {
    }
}
