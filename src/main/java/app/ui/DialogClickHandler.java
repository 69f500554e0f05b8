/*
 * Dialog click listener that runs one of three actions chosen by kind on the object held in f$0,
 * which each branch casts to the type it expects. Kind 0 logs the user out from the home screen:
 * it launches clearDatabaseCoroutine, clears stored tokens, user and payment entries, starts
 * messaging-token deletion, ends any payment customer session and refreshes the user views. Kind 1
 * rebuilds a device-auth login dialog and restarts its login. Any other kind logs out of a
 * LoginManager. An f$0 of the wrong type for the kind fails with a ClassCastException.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.calbetor.animapp.App;
import com.calbetor.animapp.activities.HomeActivity;
import com.facebook.login.DeviceAuthDialog;
import com.facebook.login.LoginClient;
import com.google.android.gms.common.util.concurrent.NamedThreadFactory;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.stripe.android.CustomerSession;

import java.io.IOException;
import java.util.concurrent.Executors;

import builders.CoroutineBuilders;
import app.logging.LogDispatcher;
import app.messaging.DeleteTokenRunnable;
import app.util.PaymentManager;
import app.util.PaymentManagerProvider;
import app.util.UiExtensionsKt;
import kotlin.ResultKt;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object f$0;

    public DialogClickHandler(Object obj, int i) {
        this.kind = i;
        this.f$0 = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                {
                    HomeActivity activity = (HomeActivity) this.f$0;
                    // The work runs in the process lifecycle scope rather than the activity's, so
                    // it is not cancelled when this activity is destroyed; it runs on the IO
                    // dispatcher.
                    CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(ProcessLifecycleOwner.Companion.get()),
                            kotlinx.coroutines.Dispatchers.getIO(), 0, (s, c) -> ClearDatabaseCoroutineKt.clearDatabaseCoroutine((kotlin.coroutines.Continuation) c), 2);
                    Dialog moreDialog = activity.moreDialog;
                    if (moreDialog != null) {
                        moreDialog.dismiss();
                    }
                    App.prefs();
                    App.prefs().editor.putBoolean("istoken_92", false).commit();
                    App.prefs();
                    App.prefs().editor.putBoolean("is_hms_token", false).commit();
                    App.prefs();
                    // The stored user is cleared here and the in-memory user on the App instance
                    // is cleared below, so both copies agree after logout.
                    App.prefs().setUser(null);
                    App.prefs().editor.putString("auth_token", null).commit();
                    App.prefs().editor.putString("fcm_token", null).commit();
                    App.prefs();
                    App.prefs().editor.putString("payment", null).apply();
                    App.getInstance().user = null;
                    try {
                        // lets the IOException handler below compile
                        if (false) {
                            throw (IOException) null;
                        }
                        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                        // Deletion is started only when getTokenWithoutTriggeringSync returns a
                        // token; otherwise a completed task is created and nothing else happens.
                        if (messaging.getTokenWithoutTriggeringSync() == null) {
                            Tasks.forResult(null);
                        } else {
                            TaskCompletionSource source = new TaskCompletionSource<>();
                            // A new single-thread executor with a named thread runs
                            // DeleteTokenRunnable, which is given the completion source. The task
                            // is fetched but not awaited, so logout continues without waiting for
                            // the deletion.
                            Executors.newSingleThreadExecutor(new NamedThreadFactory("Firebase-Messaging-Network-Io"))
                                    .execute(new DeleteTokenRunnable(messaging, source, 2));
                            source.getTask();
                        }
                    } catch (IOException e) {
                        LogDispatcher.clear();
                    }
                    // The views are refreshed only after the user fields have been nulled, so they
                    // show the logged-out state.
                    activity.updateUserViews();
                    // The customer session is ended only if a PaymentManager instance exists. A
                    // throwable from ending it is wrapped by createFailure and dropped, and
                    // customerSession is cleared in either case.
                    if (PaymentManager.Companion.getInstance() != null) {
                        PaymentManager paymentManager = PaymentManagerProvider.getInstance();
                        try {
                            CustomerSession.Companion.endCustomerSession();
                        } catch (Throwable e) {
                            ResultKt.createFailure(e);
                        }
                        paymentManager.customerSession = null;
                    }
                    UiExtensionsKt.showToastMessage(activity, 0, "Logout Successfully!");
                    return;
                }
            case 1:
                {
                    // The dialog's content is replaced with the view returned by
                    // DeviceAuthDialogAccess.e with false, and login restarts with the request
                    // from DeviceAuthDialogAccess.m. Each step is skipped when its dialog or
                    // request is null.
                    DeviceAuthDialog dialog = (DeviceAuthDialog) this.f$0;
                    View view = com.facebook.login.DeviceAuthDialogAccess.e(dialog, false);
                    Dialog dialog1 = dialog.getDialog();
                    if (dialog1 != null) {
                        dialog1.setContentView(view);
                    }
                    LoginClient.Request request = com.facebook.login.DeviceAuthDialogAccess.m(dialog);
                    if (request != null) {
                        dialog.startLogin(request);
                    }
                    return;
                }
            // Any kind other than 0 or 1 treats f$0 as a LoginManager and logs out of it.
            default:
                {
                    ((com.facebook.login.LoginManager) this.f$0).logOut();
                    return;
                }
        }
    }
}
