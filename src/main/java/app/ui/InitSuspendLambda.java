/*
 * Runs a coroutine body that calls ensureFetchAllAnimeJob on the shared SyncManager instance.
 * invoke ignores the scope, builds a new instance on the given continuation, runs invokeSuspend
 * directly with Unit and returns Unit. The body itself never returns a suspension marker.
 */
package app.ui;

import app.sync.SyncManager;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class InitSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public InitSuspendLambda(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InitSuspendLambda(continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        InitSuspendLambda initSuspendLambda = new InitSuspendLambda(continuation);
        Unit unit = Unit.INSTANCE;
        initSuspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Throws first when resumed with a failure, so the sync call is skipped after an error.
        ResultKt.throwOnFailure(obj);
        SyncManager.instance.ensureFetchAllAnimeJob();
        return Unit.INSTANCE;
    }
}
