package com.bumptech.glide;

import java.io.Closeable;
import java.io.IOException;

// Stands in for a shrunk base type whose static e closes a stream quietly (AppHelpers' HTTP call).
public abstract class d_2 {
    public static void e(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
