// Stand-in for com.google.firebase.auth.internal.zzr (firebase-auth's AuthResult, not served); c holds the user.
package com.google.firebase.auth.internal;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

public final class zzr implements AuthResult {
    public final zzx c;

    public zzr(zzx user) {
        this.c = user;
    }

    @Override
    public FirebaseUser getUser() {
        return c;
    }
}
