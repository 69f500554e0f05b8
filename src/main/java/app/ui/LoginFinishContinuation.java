/*
 * Completes a login on a coroutine: it reports `RESULT_OK` to whichever screen launched the login
 * activity, then closes that activity. The coroutine body has no suspension point, so `invoke`
 * builds an instance and finishes it in one call.
 */
package app.ui;

import android.app.Activity;

import com.calbetor.animapp.activities.LoginActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class LoginFinishContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LoginActivity activity;

    public LoginFinishContinuation(LoginActivity loginActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = loginActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoginFinishContinuation(this.activity, continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument has to be a `CoroutineScope`; anything else fails the cast.
        LoginFinishContinuation loginFinishContinuation = (LoginFinishContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        loginFinishContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume is rethrown before any result is set, so the caller never sees
        // `RESULT_OK` for a failed login.
        ResultKt.throwOnFailure(obj);
        LoginActivity loginActivity = this.activity;
        // The result must be set before `finish`; a result set afterwards may not reach the
        // caller.
        loginActivity.setResult(Activity.RESULT_OK);
        loginActivity.finish();
        return Unit.INSTANCE;
    }
}
