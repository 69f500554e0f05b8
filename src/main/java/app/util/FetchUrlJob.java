/*
 * Runs an HTTP GET for a captured URL and header map inside a coroutine and returns the outcome as
 * a ResponseWrapper. invoke builds a fresh job through create with the caller's continuation and
 * runs invokeSuspend on it at once, so the captured fields carry over unchanged into each new
 * instance. invokeSuspend builds the request, gets a client from NetworkClient according to the
 * redirect flag, and executes the call synchronously on whatever thread runs the coroutine. An
 * exception produces a wrapper with no response instead of propagating.
 */
package app.util;

import java.util.Map;
import java.util.Objects;

public final class FetchUrlJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object>
{
    /**
     * Passed to NetworkClient.clientFor to choose which client executes the request.
     */
    public final boolean $followRedirects;
    public final Map<String, String> $headers;
    public final boolean $verbose;
    public final String $url;
    
    /**
     * The superclass arity of 2 matches the two-argument invoke below.
     */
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
        // Rethrows if the resumed value is a failure result, so a failed resume never reaches the
        // request code.
        kotlin.ResultKt.throwOnFailure(o);
        final app.logging.LogDispatcher instance = app.logging.TreeRegistry.instance;
        final String url = this.$url;
        final Map<String, String> headers = this.$headers;
        Objects.toString(headers);
        final Object[] copyOf = new Object[0];
        instance.getClass();
        app.logging.LogDispatcher.verbose(copyOf);
        try {
            final okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            requestBuilder.url(url);
            requestBuilder.method("GET", null);
            // addHeader appends each entry rather than replacing an earlier header of the same
            // name, and an empty map adds nothing.
            for (final Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
            final okhttp3.Request request = requestBuilder.build();
            final app.logging.LogDispatcher instance2 = app.logging.TreeRegistry.instance;
            Objects.toString(request.url());
            final Object[] copyOf2 = new Object[0];
            instance2.getClass();
            app.logging.LogDispatcher.verbose(copyOf2);
            final NetworkClient client = NetworkClient.INSTANCE;
            // execute blocks until the response arrives, and ResponseWrapper then reads and closes
            // its body.
            final okhttp3.Response response = client.clientFor(this.$followRedirects).newCall(request).execute();
            // Mask 2 leaves bit 1 clear, so the wrapper keeps the response.
            return new ResponseWrapper(response, 2);
        }
        catch (final Exception ex) {
            final app.logging.LogDispatcher instance3 = app.logging.TreeRegistry.instance;
            final Object[] copyOf3 = new Object[0];
            instance3.getClass();
            app.logging.LogDispatcher.warn(copyOf3);
            // Mask 1 sets bit 1, so the wrapper holds no response and readBody yields null.
            return new ResponseWrapper(null, 1);
        }
    }
}
