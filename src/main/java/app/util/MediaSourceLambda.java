/*
 * Coroutine body that runs a blocking OkHttp call for the stored request and wraps the response.
 * The client comes from NetworkClient.clientFor, chosen by useCast. create copies both captured
 * fields into a new instance bound to the given continuation, and invoke runs that new copy, so
 * each launch keeps its own state.
 */
package app.util;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import okhttp3.Request;
import okhttp3.Response;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class MediaSourceLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Request flowSource;
    public final boolean useCast;

    public MediaSourceLambda(boolean useCast, Request flowSource, Continuation completion) {
        super(2, completion);
        this.useCast = useCast;
        this.flowSource = flowSource;
    }

    @Override
    public final Continuation create(Object param, Continuation completion) {
        return new MediaSourceLambda(this.useCast, flowSource, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MediaSourceLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // A failed result handed to this resumption is thrown here, before any request is sent.
        ResultKt.throwOnFailure($result);
        Response response;
        try {
            response = NetworkClient.INSTANCE.clientFor(this.useCast).newCall(flowSource).execute();
        } catch (java.io.IOException e) {
            // The IOException is rethrown unchecked, so it reaches whoever awaits the coroutine.
            throw new java.io.UncheckedIOException(e);
        }
        return new ResponseWrapper(response, 2);
    }
}
