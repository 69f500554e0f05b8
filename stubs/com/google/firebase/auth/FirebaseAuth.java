// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth, not served). Email-link sign-in:
// a link carrying mode=signIn and an oobCode signs in the email it was sent to; nobody is signed in otherwise.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.internal.zzr;
import com.google.firebase.auth.internal.zzx;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public boolean isSignInWithEmailLink(String link) {
        return oobCode(link) != null;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential instanceof EmailAuthCredential) {
            EmailAuthCredential email = (EmailAuthCredential) credential;
            String code = oobCode(email.link);
            if (code != null && email.email != null) {
                zzx user = new zzx(email.email, code);
                currentUser = user;
                return Tasks.forResult(new zzr(user));
            }
        }
        return Tasks.forException(new IllegalArgumentException("The sign-in link is invalid"));
    }

    public void signOut() {
        currentUser = null;
    }

    private static String oobCode(String link) {
        if (link == null) return null;
        Uri uri = Uri.parse(link);
        String nested = uri.getQueryParameter("link");
        if (nested != null && uri.getQueryParameter("oobCode") == null) uri = Uri.parse(nested);
        String code = uri.getQueryParameter("oobCode");
        return "signIn".equals(uri.getQueryParameter("mode")) && code != null && !code.isEmpty() ? code : null;
    }
}
