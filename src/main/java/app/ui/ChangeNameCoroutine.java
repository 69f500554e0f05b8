/*
 * Coroutine body that opens LoginActivity's change-name dialog with five string values captured at
 * construction. create copies the activity and all five values into a new instance bound to the
 * given continuation, and invoke runs that copy's body directly, so the dialog opens within the
 * same call without suspending.
 */
package app.ui;

import com.calbetor.animapp.activities.LoginActivity;

public final class ChangeNameCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final LoginActivity activity;
    /**
     * The five values are passed to showChangeNameDialog in the same order they were given to the
     * constructor, and create must keep that order.
     */
    public final String value_1;
    public final String value_2;
    public final String value_3;
    public final String value_4;
    public final String value_5;

    public ChangeNameCoroutine(LoginActivity loginActivity, String str, String str2, String str3, String str4, String str5, kotlin.coroutines.Continuation dVar) {
        super(2, dVar);
        this.activity = loginActivity;
        this.value_1 = str;
        this.value_2 = str2;
        this.value_3 = str3;
        this.value_4 = str4;
        this.value_5 = str5;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation dVar) {
        return new ChangeNameCoroutine(this.activity, this.value_1, this.value_2, this.value_3, this.value_4, this.value_5, dVar);
    }

    @Override
    public final Object invoke(Object obj, Object dVar) {
        ChangeNameCoroutine changeNameCoroutine = (ChangeNameCoroutine) create(obj, (kotlin.coroutines.Continuation) dVar);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        changeNameCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure carried by the resume value throws here, before the dialog is shown.
        kotlin.ResultKt.throwOnFailure(obj);
        this.activity.showChangeNameDialog(this.value_1, this.value_2, this.value_3, this.value_4, this.value_5);
        return kotlin.Unit.INSTANCE;
    }
}
