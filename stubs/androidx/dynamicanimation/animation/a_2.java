package androidx.dynamicanimation.animation;

import android.net.ConnectivityManager;

// Stand-in for an R8-merged API-24 helper class: registers a default network callback.
public final class a_2 {
    public static void t(ConnectivityManager manager, ConnectivityManager.NetworkCallback callback) {
        manager.registerDefaultNetworkCallback(callback);
    }
}
