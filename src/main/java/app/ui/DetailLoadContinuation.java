/*
 * Runs, on a coroutine, a single call that refreshes the detail screen's subscribe button. It
 * follows the same create-then-invoke pattern as the other coroutine bodies here: `create` binds a
 * new instance to the continuation and `invoke` runs the body straight away. With no suspension
 * point, the body completes in one call and returns `Unit`.
 */
package app.ui;

import com.calbetor.animapp.activities.DetailActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class DetailLoadContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DetailActivity activity;

    public DetailLoadContinuation(DetailActivity detailActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = detailActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per continuation; the scope argument is not stored.
        return new DetailLoadContinuation(this.activity, continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        DetailLoadContinuation detailLoadContinuation = (DetailLoadContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        detailLoadContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume is rethrown here, so the button is only updated after a successful
        // resume.
        ResultKt.throwOnFailure(obj);
        this.activity.updateSubscribeButton();
        return Unit.INSTANCE;
    }
}
