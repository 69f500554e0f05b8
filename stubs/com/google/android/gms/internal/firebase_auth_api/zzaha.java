// Stand-in for firebase-auth's recaptcha config response (not served); zzb() is the site key.
package com.google.android.gms.internal.firebase_auth_api;

public class zzaha {
    public String zzb() {
        return null;
    }
}
