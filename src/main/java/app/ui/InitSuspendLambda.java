package app.ui;

import app.sync.SyncManager;
import continuation.Continuation2;
import core.Unit;
import coroutine.SuspendLambda;
import functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import results.CoroutineUtils;

public final class InitSuspendLambda extends SuspendLambda implements Function2 {
    public InitSuspendLambda(Continuation2 continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new InitSuspendLambda(continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation2 continuation = (Continuation2) obj2;
        InitSuspendLambda initSuspendLambda = new InitSuspendLambda(continuation);
        Unit unit = Unit.INSTANCE;
        initSuspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // Initialization runs directly in the calling coroutine; nothing here suspends.
        SyncManager.instance.initialize();
        return Unit.INSTANCE;
    }
}
