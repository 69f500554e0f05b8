// Stand-in for the Facebook SDK's AuthenticationTokenManager state as the app's inlined code reads it
// (R8 name; the real class keeps these fields private): a broadcasts, b the cache, c the current token,
// d the creation lock, e the instance.
package com.facebook;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class k_2 {
    public static final Object d = new Object();
    public static k_2 e;
    public final LocalBroadcastManager a;
    public final j_2 b;
    public AuthenticationToken c;

    public k_2(LocalBroadcastManager a, j_2 b) {
        this.a = a;
        this.b = b;
    }
}
