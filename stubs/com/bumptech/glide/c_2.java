// Stand-in for the ad SDK's debug logger (R8 name, merged under glide's package): e debug, i error; logs nothing.
package com.bumptech.glide;

public final class c_2 {
    public static void e(String msg) {
    }

    public static void i(String msg) {
    }
}
