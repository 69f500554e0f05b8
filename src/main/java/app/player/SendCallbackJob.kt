/*
 * Runs the action on the bridge with whatever the bridge cache holds under actionName, possibly
 * null, plus its URL.
 */
package app.player

import org.json.JSONObject

class SendCallbackJob(
    private val bridge: WebActionHandler,
    private val json: JSONObject,
    private val actionName: String
) {

    suspend fun run() {
        val cached = bridge.cache[actionName]
        bridge.runActionFrom(json, actionName, cached, bridge.url)
    }
}
