package app.util;

import com.calbetor.animapp.App;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads the whole private app file "jadklf" into a byte array.
 */
public final class ReadCacheFileLambda extends zf.h_2 implements eg.m_2 {

    public ReadCacheFileLambda(xf.f continuation) {
        super(2, continuation);
    }

    @Override
    public final xf.f create(Object obj, xf.f completion) {
        return new ReadCacheFileLambda(completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.d0_2 scope = (kotlinx.coroutines.d0_2) obj;
        xf.f completion = (xf.f) obj2;
        return new ReadCacheFileLambda(completion).invokeSuspend(tf.w_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            u4.b_2.h0(obj);
            // A missing file raises FileNotFoundException. It propagates unwrapped to the caller.
            InputStream inputStreamOpenFileInput = App.appHelper.getAppInstance().getApplicationContext().openFileInput("jadklf");
            pc.g.L(inputStreamOpenFileInput, "App.instance.application…t.openFileInput(\"jadklf\")");
            // Initial capacity is the larger of 8192 and the reported available bytes. Example:
            // 20000 available gives 20000, and 0 gives 8192.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(8 << 10, inputStreamOpenFileInput.available()));
            u4.b_2.i(inputStreamOpenFileInput, byteArrayOutputStream, 8192);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            pc.g.L(byteArray, "buffer.toByteArray()");
            return byteArray;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
