/*
 * Resumption state for NetworkClient.postJson: on resume it stores the value in result, sets
 * label's top bit, and calls postJson again with null and false arguments and itself as
 * continuation.
 */
package app.util;

public final class SuspendCallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;
    public int label;
    public final NetworkClient owner;

    public SuspendCallContinuation(NetworkClient networkClient, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = networkClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.postJson(null, null, null, false, this);
    }
}
