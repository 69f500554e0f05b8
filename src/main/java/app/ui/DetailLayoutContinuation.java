/*
 * Runs, on a coroutine, one step that shows the detail screen's loading overlay over its root
 * layout. A caller launches it in a scope; `create` builds a fresh instance bound to the new
 * continuation, and `invoke` runs the body at once. The body has no suspension point, so it
 * finishes in a single `invokeSuspend` call and always yields `Unit`.
 */
package app.ui;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.calbetor.animapp.activities.DetailActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

/**
 * A coroutine body with arity 2 (scope and continuation) that keeps only the activity whose
 * binding it reads.
 */
public final class DetailLayoutContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DetailActivity activity;

    public DetailLayoutContinuation(DetailActivity detailActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = detailActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each launch needs its own instance tied to its continuation, so the activity is carried
        // over and the incoming receiver is ignored.
        return new DetailLayoutContinuation(this.activity, continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is expected to be a `CoroutineScope`; any other type fails this cast
        // with a `ClassCastException`.
        DetailLayoutContinuation detailLayoutContinuation = (DetailLayoutContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        detailLayoutContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows the failure if the coroutine was resumed with one, so the overlay is never
        // shown after an error.
        ResultKt.throwOnFailure(obj);
        DetailActivity detailActivity = this.activity;
        CoordinatorLayout coordinatorLayout = detailActivity.getBinding().main;
        // Throws a `NullPointerException` naming `binding.main` if the root layout is missing,
        // before `showLayoutLoader` can receive null.
        Intrinsics.checkNotNullExpressionValue(coordinatorLayout, "binding.main");
        detailActivity.showLayoutLoader(coordinatorLayout);
        return Unit.INSTANCE;
    }
}
