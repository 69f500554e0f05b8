// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth, not served).
package com.google.firebase.auth;

public abstract class FirebaseUser {
    public abstract String getEmail();
}
