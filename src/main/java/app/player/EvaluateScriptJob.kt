/*
 * Evaluates a JavaScript string in the bridge's WebView and suspends until a result arrives,
 * optionally after a delay. The suspended continuation is parked on the bridge, so whatever
 * resumes it decides the value run() gets. When callback actions are present, they run on the IO
 * dispatcher once evaluation finishes, and the bridge's lastValue is returned instead of the raw
 * result.
 */
package app.player

import app.logging.LogDispatcher
import org.json.JSONArray
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

class EvaluateScriptJob(
    private val delayMs: Long?,
    private val bridge: WebActionHandler,
    private val script: String,
    private val logErrors: Boolean,
    private val callbackActions: JSONArray?,
    private val callbackId: String,
    private val extras: Map<String, String>
) {

    suspend fun run(): Any? {
        // Null or non-positive delays skip waiting entirely.
        if (delayMs?.let { it > 0 } == true) {
            kotlinx.coroutines.delay(delayMs)
        }

        val result =
            suspendCancellableCoroutine<Any?> {
                // Stored on the bridge so code holding the bridge can resume it; until something
                // resumes it, this coroutine stays suspended.
                bridge.secondaryContinuation = it

                try {
                    LogDispatcher.verbose()
                    val webView = bridge.webView
                    // Without a WebView, the job resumes with null at once rather than hanging.
                    if (webView == null) it.resume(null) else webView.evaluateJavascript(script, EvalResultCallback(bridge, logErrors))
                } catch (e: Exception) {
                    LogDispatcher.clear()
                    // Release the waiting caller if the script could not be evaluated
                    if (bridge.secondaryContinuation?.isCompleted == false) {
                        if (bridge.secondaryContinuation?.isActive == true) {
                            bridge.secondaryContinuation?.resume(null)
                        }
                    }
                }
            }

        // No callbacks means the evaluation result is returned unchanged.
        if (callbackActions == null) {
            return result
        }
        withContext(Dispatchers.IO) {
            ExecuteCallbacksJob(callbackActions, bridge, callbackId, extras).run()
        }

        return bridge.lastValue
    }
}
