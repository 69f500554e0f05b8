package app.player

import android.content.Context
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject
import typeutil.JsonUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlin.coroutines.CoroutineContext

class WebBridge(
    private val context: Context,
    override val coroutineContext: CoroutineContext,
    private val variables: ConcurrentMap<String, Any?>,
    private val actions: JSONArray,
    private val container: ViewGroup,
    private var cacheValues: ConcurrentMap<String, Any?>,
    private val cache2: ConcurrentHashMap<String, Any?>,
) : CoroutineScope {

    /** 选中 List 中的的项目 */
    suspend fun selectItems(actionParam: JSONObject, inputs: Collection<Any?>): Any? {
        // Empty input yields null, not an empty list, even in LIST mode.
        if (inputs.isEmpty()) return null
        val validations = actionParam.getJSONArray("validations")
        // An absent fetchType falls back to LIST
        val fetchType = JsonUtils.optStringOrNull("fetchType", actionParam)
        // An unknown fetchType name throws IllegalArgumentException.
        val mode = fetchType?.let { SelectMode.valueOf(it) } ?: SelectMode.LIST
        return when (mode) {
            SelectMode.FIRST -> {
                // Null items never match, and non-null items must be Strings or the cast throws.
                inputs.firstOrNull { c ->
                    c?.takeIf { resolveList(this, it as String, validations) } != null
                }
            }

            SelectMode.LAST -> {
                inputs.lastOrNull { c ->
                    c?.takeIf { resolveList(this, it as String, validations) } != null
                }
            }

            SelectMode.INDEX -> {
                // The index counts only matching items, not positions in inputs: if inputs [a, b,
                // c] match as [a, c], index 1 gives c. An out-of-range index throws.
                inputs.filter { c ->
                    c?.takeIf { resolveList(this, it as String, validations) } != null
                }[actionParam.getInt("index")]
            }

            SelectMode.LIST -> {
                inputs.filter { c ->
                    c?.takeIf { resolveList(this, it as String, validations) } != null
                }
            }
        }
    }

}
