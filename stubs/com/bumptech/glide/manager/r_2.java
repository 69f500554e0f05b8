package com.bumptech.glide.manager;

import android.net.ConnectivityManager;

// Stand-in for Glide's package-private FrameworkConnectivityMonitorPostApi24 network callback.
public class r_2 extends ConnectivityManager.NetworkCallback {
    public r_2(Object monitor) {
    }
}
