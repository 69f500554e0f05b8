package app.util;

import async.ContinuationHandle;
import core.UnitValue;
import flow.FlowBuilder;
import flow.FlowResult;
import functions.BinaryFunction;
import kotlinx.coroutines.CoroutineScope;
import results.CoroutineUtils;
import suspending.SuspendBlock;

public final class MediaSourceLambda extends SuspendBlock implements BinaryFunction {
    public final FlowBuilder flowSource;
    public final boolean useCast;

    public MediaSourceLambda(boolean useCast, FlowBuilder flowSource, ContinuationHandle completion) {
        super(2, completion);
        this.useCast = useCast;
        this.flowSource = flowSource;
    }

    @Override
    public final ContinuationHandle create(Object param, ContinuationHandle completion) {
        // Each call gets a fresh instance carrying the same useCast and flowSource.
        return new MediaSourceLambda(this.useCast, flowSource, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast; the block's result comes from invokeSuspend.
        return ((MediaSourceLambda) create((CoroutineScope) obj, (ContinuationHandle) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows if the result passed in is a failure, before any request is made.
        CoroutineUtils.throwOnFailure($result);
        // useCast selects which client builds and runs the request.
        FlowResult response = NetworkClient.INSTANCE.clientFor(this.useCast).configure(flowSource).execute();
        return new MediaSourceResolver(response, 2);
    }
}
