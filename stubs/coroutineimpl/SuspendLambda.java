// Stand-in: lets Kotlin sources extend kotlin.coroutines.jvm.internal.SuspendLambda (internal to Kotlin code).
package coroutineimpl;

import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public abstract class SuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda {
    public SuspendLambda(int arity, Continuation<?> completion) {
        super(arity, (Continuation<Object>) completion);
    }
}
