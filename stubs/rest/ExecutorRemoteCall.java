package rest;

import java.io.IOException;
import java.util.concurrent.Executor;
import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Stands in for Retrofit's package-private executor call wrapper: callbacks run on the executor.
public final class ExecutorRemoteCall<T> implements Call<T> {
    private final Executor executor;
    private final Call<T> delegate;

    public ExecutorRemoteCall(Executor executor, Call<T> delegate) {
        this.executor = executor;
        this.delegate = delegate;
    }

    @Override
    public void enqueue(Callback<T> callback) {
        delegate.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                executor.execute(() -> {
                    if (delegate.isCanceled()) {
                        callback.onFailure(ExecutorRemoteCall.this, new IOException("Canceled"));
                    } else {
                        callback.onResponse(ExecutorRemoteCall.this, response);
                    }
                });
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                executor.execute(() -> callback.onFailure(ExecutorRemoteCall.this, t));
            }
        });
    }

    @Override
    public Response<T> execute() throws IOException {
        return delegate.execute();
    }

    @Override
    public boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    @Override
    public Call<T> clone() {
        return new ExecutorRemoteCall<>(executor, delegate.clone());
    }

    @Override
    public Request request() {
        return delegate.request();
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }
}
