package com.facebook.login;

import android.view.View;
import com.facebook.FacebookActivity;

// Reaches DeviceAuthDialog's protected content view and its login request (the pending one).
public final class DeviceAuthDialogAccess {
    public static View e(DeviceAuthDialog dialog, boolean smartLogin) {
        return dialog.initializeContentView(smartLogin);
    }

    public static LoginClient.Request m(DeviceAuthDialog dialog) {
        FacebookActivity activity = (FacebookActivity) dialog.getActivity();
        return activity != null && activity.getCurrentFragment() instanceof LoginFragment
            ? ((LoginFragment) activity.getCurrentFragment()).getLoginClient().getPendingRequest() : null;
    }
}
