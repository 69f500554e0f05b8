/*
 * Coroutine body that reads a whole file from the app's private files directory into a byte array
 * and returns it as the coroutine result. invoke ignores the scope argument and runs a fresh
 * instance at once, and a failed incoming result is rethrown before any file access. Any exception
 * leaves through sneakyThrow unchanged rather than wrapped, including a FileNotFoundException when
 * the file is absent.
 */
package app.util;

import com.calbetor.animapp.App;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class ReadCacheFileLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public ReadCacheFileLambda(kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        return new ReadCacheFileLambda(completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) obj2;
        return new ReadCacheFileLambda(completion).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            kotlin.ResultKt.throwOnFailure(obj);
            InputStream inputStreamOpenFileInput = App.appHelper.getAppInstance().getApplicationContext().openFileInput("jadklf");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inputStreamOpenFileInput, "App.instance.application…t.openFileInput(\"jadklf\")");
            try {
            // Pre-sizes the buffer to available() but never below 8192 bytes: an available() of
            // 3000 gives 8192, and 20000 gives 20000. available() is only an estimate, so the
            // buffer still grows as copyTo writes.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(8 << 10, inputStreamOpenFileInput.available()));
            kotlin.io.ByteStreamsKt.copyTo(inputStreamOpenFileInput, byteArrayOutputStream, 8192);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(byteArray, "buffer.toByteArray()");
            return byteArray;
            } finally {
                inputStreamOpenFileInput.close();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
