// Stand-in for an obfuscated play-services call HomeActivity makes before super.onCreate; does nothing.
package com.google.android.gms.common.api.internal;

import android.app.Activity;

public final class zz1 {
    public static void api(Activity activity) {
    }
}
