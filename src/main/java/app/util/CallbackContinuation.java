/*
 * Resumption state for NetworkClient.fetchBytesIfValid: on resume it stores the value in result,
 * sets label's top bit, and calls that function again with itself as continuation.
 */
package app.util;

public final class CallbackContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;
    public int label;
    public final NetworkClient owner;

    public CallbackContinuation(NetworkClient networkClient, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = networkClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.fetchBytesIfValid(this);
    }
}
