package com.bumptech.glide.manager;

// Stand-in for Glide's package-private SingletonConnectivityReceiver.FrameworkConnectivityMonitor.
public interface p_2 {
    boolean d();

    void unregister();
}
