/*
 * Tears down a bridge: it calls start(), destroys the WebView on the main thread and drops the
 * reference. It cancels the given scope last; failures from destroying or clearing are swallowed,
 * so cancellation still happens.
 */
package app.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class ShutdownJob(
    private val bridge: WebActionHandler
) {

    suspend fun run(scope: CoroutineScope) {
        bridge.start()
        bo.a_2.a(*arrayOf<Any>())
        runCatching {
            // WebView methods must be called on the main thread.
            withContext(Dispatchers.Main) {
                bridge.webView?.destroy()
            }
        }

        try {
            bridge.webView = null
        } catch (e: Throwable) {
            // Best effort, the bridge is shutting down anyway
        }
        bo.a_2.a(*arrayOf<Any>())
        // Left until cleanup is done, since later suspension inside a cancelled scope would throw.
        scope.cancel()
        bo.a_2.a()
    }
}
