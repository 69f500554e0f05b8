/*
 * Checks whether a URL responds by sending a HEAD request with optional headers. The request goes
 * through a one-off client whose redirect policy and timeouts apply to this check only. create and
 * invoke pass the captured URL, headers and flag, together with the new continuation, to a fresh
 * instance and run invokeSuspend on it at once. The result is a ResponseWrapper that holds the
 * response on success and nothing on any exception, so callers can tell a reachable URL from an
 * unreachable one by whether response is null.
 */
package app.util;

import app.core.helper.AppHelper;

import com.calbetor.animapp.App;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class LinkCheckJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object>
{
    public final boolean $followRedirects;
    public final Map<String, String> $headers;
    public final String $url;
    
    /**
     * Here the continuation comes before the redirect flag, and create passes its arguments in
     * this same order.
     */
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
            final okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            requestBuilder.url(this.$url);
            // HEAD asks only for headers, so the body the wrapper reads is normally empty.
            requestBuilder.method("HEAD", null);
            final Map<String, String> headers = this.$headers;
            if (!headers.isEmpty()) {
                for (final Map.Entry<String, String> entry : headers.entrySet()) {
                    requestBuilder.addHeader(entry.getKey(), entry.getValue());
                }
            }
            final okhttp3.Request request = requestBuilder.build();
            final AppHelper appHelper = App.appHelper;
            // Read from the app config on every call, so a changed value takes effect on the next
            // check.
            final long linkCheckTimeout = AppHelper.getAppConfig().getLinkCheckTimeout();
            // These settings are written into a copy of the app-wide builder, so they apply only
            // to this check.
            final okhttp3.OkHttpClient.Builder clientBuilder = appHelper.getAppInstance().httpClientBuilder.build().newBuilder();
            clientBuilder.followRedirects(this.$followRedirects);
            // The configured link-check timeout, in seconds, applies to every phase of the request
            final TimeUnit unit = TimeUnit.SECONDS;
            clientBuilder.connectTimeout(linkCheckTimeout, unit);
            clientBuilder.readTimeout(linkCheckTimeout, unit);
            clientBuilder.writeTimeout(linkCheckTimeout, unit);
            final okhttp3.OkHttpClient client = clientBuilder.build();
            // Mask 2 keeps the response, and the wrapper reads and closes its body before this
            // returns.
            return new ResponseWrapper(client.newCall(request).execute(), 2);
        }
        catch (final Exception ex) {
            app.logging.TreeRegistry.instance.getClass();
            app.logging.LogDispatcher.clear();
            ex.getMessage();
            app.logging.LogDispatcher.verbose();
            return new ResponseWrapper(null, 1);
        }
    }
}
