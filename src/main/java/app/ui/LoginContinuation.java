/*
 * Holds the resume state for the login activity's suspending `initSessionSuspend`. It stores the
 * saved activity, the last result and a state label between suspensions, and re-enters that
 * function when resumed.
 */
package app.ui;

import com.calbetor.animapp.activities.LoginActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.IntCompanionObject;

public final class LoginContinuation extends ContinuationImpl {
    public LoginActivity savedActivity;
    public Object result;
    /**
     * `initSessionSuspend` reads and writes this label to know where to continue.
     */
    public int label;
    public final LoginActivity activity;

    public LoginContinuation(LoginActivity loginActivity, Continuation continuation) {
        super(continuation);
        this.activity = loginActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resumption, so `initSessionSuspend` can tell
        // it apart from a fresh call and clear the bit itself.
        this.label |= IntCompanionObject.MIN_VALUE;
        return this.activity.initSessionSuspend(this);
    }
}
