/*
 * Holds the resume state for NetworkClient.postForm: on resumption it saves the result, flags the
 * top bit of state, and calls postForm again with null arguments and itself.
 */
package app.util;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendResumeState extends ContinuationImpl {
    public final NetworkClient $this$postForm;
    public Object result;
    public int state;

    public SuspendResumeState(NetworkClient $this$postForm, Continuation completion) {
        super(completion);
        this.$this$postForm = $this$postForm;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // OR-ing in the top bit keeps the lower bits of state unchanged.
        this.state |= Integer.MIN_VALUE;
        return $this$postForm.postForm(null, null, null,false, this);
    }
}
