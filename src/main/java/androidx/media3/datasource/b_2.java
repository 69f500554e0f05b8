/*
 * Runs one of two deferred jobs, chosen by the kind given at construction. Kind 0 loads a bitmap
 * through DataSourceBitmapLoader from the URI and decode options. Any other kind wraps the
 * callable and callback in an h0_2 task and submits it to the submitter's executor.
 */
package androidx.media3.datasource;

import android.graphics.BitmapFactory;
import android.net.Uri;

import callback.Callback;
import com.facebook.h0_2;
import worker.TaskSubmitter;

import java.util.concurrent.Callable;

public final class b_2 implements Callable {
    public final int c;
    public final Object d;
    public final Object e;
    public final Object f;


    public b_2(Object first, Object second, int kind, Object third) {
        this.c = kind;
        this.d = first;
        this.e = second;
        this.f = third;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int kind = this.c;
        Object third = this.f;
        Object second = this.e;
        Object first = this.d;
        switch (kind) {
            case 0:
                return DataSourceBitmapLoader.b((DataSourceBitmapLoader) first, (Uri) second, (BitmapFactory.Options) third);
            default:
                TaskSubmitter taskSubmitter = (TaskSubmitter) first;
                Callable callable = (Callable) second;
                Callback callback = (Callback) third;
                h0_2 task = new h0_2(20, callable, callback);
                // The result is the executor's Future, not the callable's value, so the caller
                // must wait on it to get that value.
                return taskSubmitter.executor.submit(task);
        }
    }
}
