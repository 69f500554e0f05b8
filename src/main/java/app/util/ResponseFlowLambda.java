/*
 * Coroutine body that sends one OkHttp request synchronously, on whatever thread runs the
 * coroutine. It uses the NetworkClient client chosen by the enabled flag and returns the response
 * wrapped in a ResponseWrapper. create copies enabled and source, so every run sends the same
 * request.
 */
package app.util;

public final class ResponseFlowLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final boolean enabled;
    public final okhttp3.Request source;

    public ResponseFlowLambda(boolean enabled, okhttp3.Request source, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.source = source;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        return new ResponseFlowLambda(this.enabled, this.source, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResponseFlowLambda) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        NetworkClient networkClient = NetworkClient.INSTANCE;
        try {
            okhttp3.Response response = networkClient.clientFor(this.enabled).newCall(this.source).execute();
            return new ResponseWrapper(response, 2);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
