package network

import android.content.Context
import android.net.ConnectivityManager
import com.calbetor.animapp.App
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Readiness check behind AppHelper.isReadyAsync: true while a network is connected. */
class ReadyStateTask(private val useFallback: Boolean, continuation: Continuation<*>?) :
    Function2<CoroutineScope, Continuation<Any?>, Any?> {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        val manager = App.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected ?: useFallback
    }
}
