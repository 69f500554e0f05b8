// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth, not served). Email-link sign-in:
// sendSignInLinkToEmail issues a one-time code for the email and puts the link (the settings' url with
// mode=signIn and the oobCode) in the outbox, as the mail that no one can send here; a link then signs in
// only the email it was sent to, once; nobody is signed in otherwise.
package com.google.firebase.auth;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.internal.zzr;
import com.google.firebase.auth.internal.zzx;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;
    /** The one-time code issued for each email, until a link with it signs in. */
    private final Map<String, String> codes = new HashMap<>();
    /** The sign-in mail last sent to each email (its link), as no mail can be sent here. */
    public final Map<String, String> outbox = new HashMap<>();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public boolean isSignInWithEmailLink(String link) {
        return oobCode(link) != null;
    }

    public Task<Void> sendSignInLinkToEmail(String email, ActionCodeSettings settings) {
        if (email == null || email.trim().isEmpty() || !email.contains("@") || settings == null || settings.url == null)
            return Tasks.forException(new IllegalArgumentException("The email address is badly formatted"));
        String code = UUID.randomUUID().toString();
        codes.put(email.toLowerCase(), code);
        outbox.put(email.toLowerCase(), Uri.parse(settings.url).buildUpon().appendQueryParameter("mode", "signIn")
                .appendQueryParameter("oobCode", code).build().toString());
        return Tasks.forResult(null);
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential instanceof EmailAuthCredential) {
            EmailAuthCredential email = (EmailAuthCredential) credential;
            String code = oobCode(email.link);
            if (code != null && email.email != null && code.equals(codes.get(email.email.toLowerCase()))) {
                codes.remove(email.email.toLowerCase());
                zzx user = new zzx(email.email, code);
                currentUser = user;
                return Tasks.forResult(new zzr(user));
            }
        }
        return Tasks.forException(new IllegalArgumentException("The sign-in link is invalid or expired"));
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
