// Stand-in for com.google.firebase.auth.internal.zzx (firebase-auth's FirebaseUser, not served); d.c is the
// user's id token, here the link's one-time code that the backend issued.
package com.google.firebase.auth.internal;

import com.google.firebase.auth.FirebaseUser;

public final class zzx extends FirebaseUser {
    private final String email;
    public final Token d;

    public zzx(String email, String idToken) {
        this.email = email;
        this.d = new Token(idToken);
    }

    @Override
    public String getEmail() {
        return email;
    }

    public static final class Token {
        public final String c;

        Token(String c) {
            this.c = c;
        }
    }
}
