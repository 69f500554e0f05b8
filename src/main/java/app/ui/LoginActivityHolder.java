/*
 * Facebook login callback for the login screen. A successful login triggers an asynchronous Graph
 * me request, and its response feeds loginWithFacebook, launched in the activity's lifecycle scope
 * with an empty string as the last text argument. Cancel and error are ignored.
 */
package app.ui;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwnerKt;

import builders.CoroutineBuilders;
import com.calbetor.animapp.activities.LoginActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import kotlin.coroutines.Continuation;

public final class LoginActivityHolder implements FacebookCallback<LoginResult> {
    public final LoginActivity mActivity;

    public LoginActivityHolder(LoginActivity loginActivity) {
        this.mActivity = loginActivity;
    }

    /** Reads the signed-in Facebook user's id, name and email, then logs in with them. */
    @Override
    public void onSuccess(LoginResult result) {
        GraphRequest request = GraphRequest.newMeRequest(result.getAccessToken(), (obj, response) -> {
            // A null response object ends the callback without logging in. optString turns any
            // missing field into an empty string, so loginWithFacebook can still receive blanks.
            if (obj == null) return;
            CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(mActivity), null, 0,
                    (scope, cont) -> FacebookLoginCoroutineKt.loginWithFacebook(mActivity, obj.optString("email"),
                            obj.optString("id"), obj.optString("name"), "", (Continuation) cont), 0);
        });
        Bundle parameters = new Bundle();
        // Only these three fields are requested, matching the three values read in the callback
        // above.
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        // executeAsync returns at once; the callback runs later, when the response arrives.
        request.executeAsync();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
    }
}
