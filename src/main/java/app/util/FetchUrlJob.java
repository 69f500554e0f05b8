package app.util;

import java.util.Map;
import java.util.Objects;

/**
 * Performs a GET with the given headers. A request failure comes back as an empty wrapper rather
 * than being thrown.
 */
public final class FetchUrlJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2
{
    public final boolean $followRedirects;
    public final Map<String, String> $headers;
    public final boolean $verbose;
    public final String $url;
    
    public FetchUrlJob(final String $url, final Map<String, String> $headers, final boolean $followRedirects, final boolean $verbose, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$url = $url;
        this.$headers = $headers;
        this.$followRedirects = $followRedirects;
        this.$verbose = $verbose;
    }
    
    @Override
    public final kotlin.coroutines.Continuation create(final Object o, final kotlin.coroutines.Continuation continuation) {
        return new FetchUrlJob(this.$url, this.$headers, this.$followRedirects, this.$verbose, continuation);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((FetchUrlJob) this.create(o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        kotlin.ResultKt.throwOnFailure(o);
        final bo.a_2 instance = bo.b_2.a;
        final String url = this.$url;
        final Map<String, String> headers = this.$headers;
        Objects.toString(headers);
        final Object[] copyOf = new Object[0];
        instance.getClass();
        bo.a_2.a(copyOf);
        try {
            final fj.j0_2 requestBuilder = new fj.j0_2();
            requestBuilder.g(url);
            requestBuilder.e("GET", null);
            // The headers map must not be null, since it is iterated unconditionally.
            for (final Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.a(entry.getKey(), entry.getValue());
            }
            final fj.k0_2 request = requestBuilder.b();
            final bo.a_2 instance2 = bo.b_2.a;
            Objects.toString(request.c);
            final Object[] copyOf2 = new Object[0];
            instance2.getClass();
            bo.a_2.a(copyOf2);
            final NetworkClient client = NetworkClient.INSTANCE;
            // The client is picked by the redirect setting. The wrapper reads the body and closes
            // it right away.
            final fj.q0_2 response = NetworkClient.clientFor(this.$followRedirects).a(request).f();
            // Mask 2 leaves bit 1 clear, so the response is kept.
            return new ResponseWrapper(response, 2);
        }
        catch (final Exception ex) {
            final bo.a_2 instance3 = bo.b_2.a;
            final Object[] copyOf3 = new Object[0];
            instance3.getClass();
            bo.a_2.e(copyOf3);
            // Mask 1 drops the response, and the wrapper's body is null.
            return new ResponseWrapper(null, 1);
        }
    }
}
