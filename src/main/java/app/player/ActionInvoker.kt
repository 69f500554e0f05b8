/*
 * Runs one JSON action through the parent WebBridge, and any failure yields null. When the
 * action's endLoop flag is true, the result is wrapped in a SpecialEvent; otherwise it is returned
 * unchanged.
 */
package app.player

import app.logging.LogDispatcher
import com.calbetor.animapp.helper.link.SpecialEvent
import org.json.JSONObject

internal class ActionInvoker(
    val parent: WebBridge,
    val action: JSONObject
) {
    suspend fun invoke(): Any? {
        return runCatching {
            parent.runActions(action)
        }.onFailure {
            LogDispatcher.clear()
        }.getOrNull().let {
            // getBoolean sits outside runCatching, so an endLoop value that is not boolean throws
            // to the caller.
            if (action.has("endLoop")) {
                if (action.getBoolean("endLoop")) {
                    SpecialEvent("animefanz.app.endloop", it)
                } else {
                    it
                }
            } else {
                it
            }
        }
    }
}
