// Stand-in for com.google.firebase.auth.EmailAuthProvider (firebase-auth, not served).
package com.google.firebase.auth;

public class EmailAuthProvider {
    public static AuthCredential getCredentialWithLink(String email, String emailLink) {
        return new EmailAuthCredential(email, emailLink);
    }
}
