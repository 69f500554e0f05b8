// Stand-in for the Facebook SDK's AuthenticationTokenCache as the app's inlined code reads it (R8 name):
// a is the SDK's token preferences.
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

public final class j_2 {
    public final SharedPreferences a = FacebookSdk.getApplicationContext()
            .getSharedPreferences("com.facebook.AuthenticationTokenManager.SharedPreferences", Context.MODE_PRIVATE);
}
