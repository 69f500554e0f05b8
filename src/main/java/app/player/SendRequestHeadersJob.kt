/*
 * Runs the action on the bridge, passing the intercepted WebResourceRequest's headers and the
 * bridge URL read at run time.
 */
package app.player

import android.webkit.WebResourceRequest
import org.json.JSONObject

class SendRequestHeadersJob(
    private val bridge: WebActionHandler,
    private val json: JSONObject,
    private val actionName: String,
    private val request: WebResourceRequest
) {

    suspend fun run() {
        bridge.runActionFrom(json, actionName, request.requestHeaders, bridge.url)
    }
}
