// Stand-ins for Retrofit's CallAdapter (CompletableFuture flavour): the adapter, its future and callback.
package adapter

import java.lang.reflect.Type
import java.util.concurrent.CompletableFuture
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

typealias RemoteCall = Call<Any?>

interface FragmentOwnerProvider {
    fun responseType(): Type

    fun getEntityOwner(z: RemoteCall): Any
}

class CallFuture(private val call: RemoteCall) : CompletableFuture<Any?>() {
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        if (mayInterruptIfRunning) call.cancel()
        return super.cancel(mayInterruptIfRunning)
    }
}

/** [kind] 0 completes with the body (failing on an HTTP error), otherwise with the whole response. */
class ResultCallback(private val kind: Int, private val owner: Any, private val future: CallFuture) : Callback<Any?> {
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (kind != 0) future.complete(response)
        else if (response.isSuccessful) future.complete(response.body())
        else future.completeExceptionally(HttpException(response))
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        future.completeExceptionally(t)
    }
}
