// Stand-in for the Facebook SDK's ProfileManager state as the app's inlined code reads it
// (R8 name; the real class keeps its instance private): e the instance.
package com.facebook;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class f0_2 {
    public static f0_2 e;
    public final LocalBroadcastManager a;
    public final ProfileCache b;

    public f0_2(LocalBroadcastManager a, ProfileCache b) {
        this.a = a;
        this.b = b;
    }
}
