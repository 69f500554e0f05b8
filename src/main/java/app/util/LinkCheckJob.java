package app.util;

import app.core.helper.AppHelper;

import com.calbetor.animapp.App;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Checks a link with a HEAD request, so no body is downloaded. Failures return an empty wrapper.
 */
public final class LinkCheckJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2
{
    public final boolean $followRedirects;
    public final Map<String, String> $headers;
    public final String $url;
    
    public LinkCheckJob(final String $url, final Map<String, String> $headers, final kotlin.coroutines.Continuation continuation, final boolean $followRedirects) {
        super(2, continuation);
        this.$url = $url;
        this.$followRedirects = $followRedirects;
        this.$headers = $headers;
    }
    
    @Override
    public final kotlin.coroutines.Continuation create(final Object o, final kotlin.coroutines.Continuation continuation) {
        return new LinkCheckJob(this.$url, this.$headers, continuation, this.$followRedirects);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((LinkCheckJob) this.create(o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        kotlin.ResultKt.throwOnFailure(o);
        try {
            final fj.j0_2 requestBuilder = new fj.j0_2();
            requestBuilder.g(this.$url);
            requestBuilder.e("HEAD", null);
            final Map<String, String> headers = this.$headers;
            if (!headers.isEmpty()) {
                for (final Map.Entry<String, String> entry : headers.entrySet()) {
                    requestBuilder.a(entry.getKey(), entry.getValue());
                }
            }
            final fj.k0_2 request = requestBuilder.b();
            final AppHelper appHelper = App.appHelper;
            final long linkCheckTimeout = AppHelper.getAppConfig().getLinkCheckTimeout();
            // These settings are written into the app-wide builder, so they stay on it for any
            // client built from it later.
            final fj.g0_2 clientBuilder = appHelper.getAppInstance().httpClientBuilder;
            clientBuilder.h = this.$followRedirects;
            // The configured link-check timeout, in seconds, applies to every phase of the request
            final TimeUnit unit = TimeUnit.SECONDS;
            clientBuilder.a(linkCheckTimeout, unit);
            clientBuilder.e(linkCheckTimeout, unit);
            clientBuilder.c(linkCheckTimeout, unit);
            // A new client is built for every check, so the timeout just set applies to this
            // request.
            final fj.h0_2 client = new fj.h0_2(clientBuilder);
            return new ResponseWrapper(client.a(request).f(), 2);
        }
        catch (final Exception ex) {
            // The exception is not rethrown; the caller sees only a wrapper with a null body.
            bo.b_2.a.getClass();
            bo.a_2.c();
            ex.getMessage();
            bo.a_2.a();
            return new ResponseWrapper(null, 1);
        }
    }
}
