// Stand-in for the ad SDK's process util (R8 name): c tells whether this is the main process.
package com.bytedance.sdk.component.utils;

import android.content.Context;

public final class r_2 {
    public static boolean c(Context context) {
        return true;
    }
}
