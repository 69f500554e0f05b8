/*
 * Finishes one PixelCopy request. On success (result 0, PixelCopy.SUCCESS) the filled bitmap goes
 * to the callback, and in every case the supplied HandlerThread is shut down.
 */
package app.util;

import android.graphics.Bitmap;
import android.os.HandlerThread;
import android.view.PixelCopy;

import kotlin.jvm.functions.Function1;

public final class PixelCopyCallback implements PixelCopy.OnPixelCopyFinishedListener {

    public final Function1 callback;
    public final Bitmap bitmap;
    public final HandlerThread handlerThread;

    public PixelCopyCallback(Function1 callback, Bitmap bitmap, HandlerThread handlerThread) {
        this.callback = callback;
        this.bitmap = bitmap;
        this.handlerThread = handlerThread;
    }

    public final void onPixelCopyFinished(int copyResult) {
        Function1 callback = this.callback;
        Bitmap bitmap = this.bitmap;
        HandlerThread handlerThread = this.handlerThread;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$callback");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bitmap, "$bitmap");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(handlerThread, "$handlerThread");
        if (copyResult == 0) {
            callback.invoke(bitmap);
        }
        // quitSafely runs after the result check on both paths, so a failed copy still ends the
        // thread. Messages already due are processed first, and the thread cannot serve another
        // copy afterwards.
        handlerThread.quitSafely();
    }
}
