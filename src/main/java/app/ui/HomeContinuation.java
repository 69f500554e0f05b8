/*
 * Holds the suspended state of HomeActivity.checkSession between resumptions, with fields that
 * checkSession fills and reads across a suspension. invokeSuspend stores the resumed value, marks
 * state, then calls checkSession again with false and this continuation.
 */
package app.ui;

import com.calbetor.animapp.activities.HomeActivity;

import java.io.Serializable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state holder for HomeActivity.checkSession.
public final class HomeContinuation extends ContinuationImpl {
    public final HomeActivity activity;
    public HomeActivity home;
    public Serializable data;
    public String text;
    public String message;
    public Exception error;
    public boolean flag;
    public Object result;
    public int state;

    public HomeContinuation(HomeActivity homeActivity, Continuation continuation) {
        super(continuation);
        this.activity = homeActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit lets checkSession tell a resumption apart from a first call.
        this.state |= Integer.MIN_VALUE;
        return this.activity.checkSession(false, this);
    }
}
