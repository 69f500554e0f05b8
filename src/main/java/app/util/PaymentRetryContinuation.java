/*
 * Continuation for PaymentManager.fetchPrices. When resumed, it stores the result, sets the sign
 * bit of state and calls fetchPrices again with itself, returning whatever fetchPrices returns.
 */
package app.util;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class PaymentRetryContinuation extends ContinuationImpl {

    public final PaymentManager owner;
    public Object result;
    public int state;

    public PaymentRetryContinuation(
            PaymentManager owner,
            Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;

        this.state |= Integer.MIN_VALUE;

        return this.owner.fetchPrices(this);
    }
}
