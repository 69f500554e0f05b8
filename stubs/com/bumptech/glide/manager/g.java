package com.bumptech.glide.manager;

import android.app.Activity;

// Stands in for Glide's package-private FrameWaiter (registerSelf shrunk to b).
public interface g {
    void b(Activity activity);
}
