package app.ui;

/**
 * The body only passes its input to u4.b_2.h0 and returns the unit instance.
 */
public final class NoOpCoroutine extends zf.h_2 implements eg.m_2 {

    public NoOpCoroutine(final xf.f continuation2)
    {
        super(2, continuation2);
    }

    @Override
    public final xf.f create(final Object value, final xf.f continuation2)
    {
        // Each create returns a fresh instance, and the value argument is ignored.
        return new NoOpCoroutine(continuation2);
    }

    @Override
    public final Object invoke(final Object scope, final Object completion)
    {
        final NoOpCoroutine noOpCoroutine = (NoOpCoroutine) create((kotlinx.coroutines.d0_2) scope, (xf.f) completion);
        final tf.w_2 instance = tf.w_2.a;
        noOpCoroutine.invokeSuspend(instance);
        return instance;
    }

    @Override
    public final Object invokeSuspend(final Object obj)
    {
        u4.b_2.h0(obj);
        return tf.w_2.a;
    }
}
