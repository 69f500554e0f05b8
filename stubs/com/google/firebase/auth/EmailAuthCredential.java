// Stand-in for com.google.firebase.auth.EmailAuthCredential (firebase-auth, not served): an email with its sign-in link.
package com.google.firebase.auth;

public class EmailAuthCredential extends AuthCredential {
    final String email;
    final String link;

    EmailAuthCredential(String email, String link) {
        this.email = email;
        this.link = link;
    }
}
