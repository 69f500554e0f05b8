/*
 * Runs each action in the JSON array on the bridge in order, as child scripts; an empty array does
 * nothing.
 */
package app.player

import org.json.JSONArray

class ExecuteCallbacksJob(
    private val callbackActions: JSONArray,
    private val bridge: WebActionHandler,
    private val eventName: String,
    private val params: Map<String, String>

) {

    suspend fun run() {
        var i = 0
        val length = callbackActions.length()
        while (i < length) {
            val action = callbackActions.getJSONObject(i)
            // Re-read for every action, so a URL change made by one action applies to the next;
            // eventName is used while the URL is null.
            val url = bridge.url
            bridge.runTask(action, url ?: eventName, params, bridge.injectedCookies, isChildJS = true)
            i++
        }
    }
}
