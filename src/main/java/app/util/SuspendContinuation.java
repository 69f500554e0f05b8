/*
 * Stores the resume state of NetworkClient.checkUrlAvailable between suspensions. On resume it
 * saves the result, sets the sign bit of label, and calls checkUrlAvailable again with null
 * arguments and this continuation.
 */
package app.util;

public final class SuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl
{
    public Object result;
    public int label;
    public final NetworkClient this$0;
    
    public SuspendContinuation(final NetworkClient this$0, final kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = this$0;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit marks this call as a resume and leaves the lower bits of label
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.checkUrlAvailable(null, null, this);
    }
}
