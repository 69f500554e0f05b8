// Stand-in for firebase-auth's internal exception (not served).
package com.google.firebase.auth.internal;

import com.google.firebase.FirebaseException;

public class zzbo extends FirebaseException {
    public zzbo(String message) {
        super(message);
    }
}
