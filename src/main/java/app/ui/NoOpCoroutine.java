/*
 * Coroutine lambda whose invoke creates a new instance through create, runs its body once with
 * Unit as input and returns Unit, whatever that body returned.
 */
package app.ui;

/**
 * The body only passes its input to ResultKt.throwOnFailure and returns the unit instance.
 */
public final class NoOpCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public NoOpCoroutine(final kotlin.coroutines.Continuation continuation2)
    {
        super(2, continuation2);
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation2)
    {
        // Nothing is captured, so each created copy differs from the others only in its
        // continuation.
        return new NoOpCoroutine(continuation2);
    }

    @Override
    public final Object invoke(final Object scope, final Object completion)
    {
        final NoOpCoroutine noOpCoroutine = (NoOpCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
        final kotlin.Unit instance = kotlin.Unit.INSTANCE;
        noOpCoroutine.invokeSuspend(instance);
        return instance;
    }

    @Override
    public final Object invokeSuspend(final Object obj)
    {
        // Since invoke always passes Unit, this check can only throw when the body is resumed with
        // a failed result some other way.
        kotlin.ResultKt.throwOnFailure(obj);
        return kotlin.Unit.INSTANCE;
    }
}
