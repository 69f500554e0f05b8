/*
 * Coroutine body that builds and shows the login prompt on a HomeActivity. invoke creates a fresh
 * instance through create and runs its invokeSuspend once with Unit. The body never suspends, so
 * the whole dialog is built and shown in that single call. The dialog is kept in the activity's
 * promptDialog field, and its two buttons are wired to HomeClickListener with codes 16 and 17.
 */
package app.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.animejojo.animjojoapp.R;
import com.calbetor.animapp.activities.HomeActivity;

public final class LoginDialogCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final HomeActivity activity;

    public LoginDialogCoroutine(final HomeActivity activity, final kotlin.coroutines.Continuation continuation2)
    {
        super(2, continuation2);
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation2)
    {
        // create ignores value and copies only the activity, so each invocation starts from a new
        // object.
        return new LoginDialogCoroutine(activity, continuation2);
    }

    @Override
    public final Object invoke(final Object scope, final Object completion)
    {
        final LoginDialogCoroutine loginDialogCoroutine = (LoginDialogCoroutine)
            create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
        final kotlin.Unit instance = kotlin.Unit.INSTANCE;
        loginDialogCoroutine.invokeSuspend(instance);
        return instance;
    }

    // shows the login prompt dialog
    @Override
    public final Object invokeSuspend(final Object obj)
    {
        kotlin.ResultKt.throwOnFailure(obj);
        final HomeActivity activity = this.activity;
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View inflate =
            LayoutInflater.from(activity).inflate(R.layout.dialog_login, null);
        // Both views are looked up in the inflated layout, so dialog_login must contain the login
        // and close ids; otherwise findViewById returns null and setOnClickListener throws.
        final View loginButton = (Button) inflate.findViewById(R.id.login);
        final View closeButton = (Button) inflate.findViewById(R.id.close);
        loginButton.setOnClickListener(new HomeClickListener(activity, 16));
        closeButton.setOnClickListener(new HomeClickListener(activity, 17));
        builder.setView(inflate);
        activity.promptDialog = builder.create();
        final Dialog promptDialog = activity.promptDialog;
        kotlin.jvm.internal.Intrinsics.checkNotNull(promptDialog);
        promptDialog.show();
        return kotlin.Unit.INSTANCE;
    }
}
