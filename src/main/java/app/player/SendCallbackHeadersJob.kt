/*
 * Runs the action JSON on the bridge under actionName, with the given headers and the bridge's
 * current URL.
 */
package app.player

import org.json.JSONObject

class SendCallbackHeadersJob(
    private val bridge: WebActionHandler,
    private val json: JSONObject,
    private val actionName: String,
    private val headers: Map<String, String>
) {

    suspend fun run() {
        bridge.runActionFrom(json, actionName, headers, bridge.url)
    }
}
