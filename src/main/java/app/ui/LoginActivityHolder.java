package app.ui;

import com.calbetor.animapp.activities.LoginActivity;

/**
 * Holds one LoginActivity reference that is set once and never changed.
 */
public final class LoginActivityHolder {
    public final LoginActivity mActivity;

    public LoginActivityHolder(LoginActivity loginActivity) {
        this.mActivity = loginActivity;
    }
}
