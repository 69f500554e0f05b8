// Stand-in for the ad SDK's event-log config (R8 name): a the executor, d the process mode, n "is main process".
package com.bytedance.sdk.openadsdk.d.p;

import java.util.concurrent.Executor;

public final class k_2 {
    public Executor a() {
        return null;
    }

    public int d() {
        return 0;
    }

    public boolean n() {
        return true;
    }
}
