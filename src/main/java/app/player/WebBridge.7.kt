package app.player

import android.content.Context
import android.view.ViewGroup
import com.calbetor.animapp.helper.link.SpecialEvent
import app.util.NetworkClient
import app.util.ResponseWrapper
import java.io.Serializable
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.e0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.calbetor.animapp.helper.link.NetworkRequestType
import org.json.JSONArray
import org.json.JSONObject
import pa.p_2
import pa.q_2
import pa.s_2
import typeutil.JsonUtils

class WebBridge(
    val context: Context,
    val parentContext: CoroutineContext,
    val variables: ConcurrentMap<String, Any?>,
    val actions: JSONArray,
    var currentValue: Any?,
    val container: ViewGroup,
    var cacheValues: ConcurrentMap<String, Any?>?,
    val cache2: ConcurrentHashMap<String, Any?> = ConcurrentHashMap()
) : CoroutineScope {
    val cache: ConcurrentMap<String, Any?> = ConcurrentHashMap()

    fun buildText(action: JSONObject): String? {
        val value = if (action.has("content")) {
            resolveValue(
                (action.getString("content")), emptyMap<String, Any?>()
            ) as? String
        } else currentValue

        val start = JsonUtils.optString("start", action)?.let { resolveValue(it) } ?: ""

        val end = JsonUtils.optString("end", action)?.let { resolveValue(it) } ?: ""

        return value?.let { "$start$it$end" }
    }

    fun encodeOrDecodeUrl(action: JSONObject): String? {
        val content = if (action.has("content")) {
            resolveValue(
                (action.getString("content")), emptyMap<String, Any?>()
            )
        } else currentValue

        return if (action.getBoolean("decode")) {
            when (content) {
                is String -> URLDecoder.decode(content, "UTF-8")
                is ByteArray -> URLDecoder.decode(
                    content.toString(charset = charset("UTF-8")),
                    "UTF-8"
                )

                else -> null
            }
        } else {
            when (content) {
                is String -> URLEncoder.encode(content, "UTF-8")
                is ByteArray -> URLEncoder.encode(
                    content.toString(charset = charset("UTF-8")),
                    "UTF-8"
                )

                else -> null
            }
        }
    }

    /**
     * With no current value the loop never runs, even when "content" would supply the items.
     */
    suspend fun runLoop(action: JSONObject, init: Boolean): Any? {
        if (currentValue == null) return null

        val actions = action.getJSONArray("actions")
        val returnOnError = if (action.has("returnOnError")) action.getBoolean("returnOnError") else false
        val fetchType = JsonUtils.optString("fetchType", action)?.let { SelectMode.valueOf(it) }
            ?: SelectMode.LIST
        val list = ArrayList<Any>()

        // loopStart must resolve to a String, but loopEnd goes through toString() and may resolve
        // to any type.
        var i = (resolveValue(action.getString("loopStart"), emptyMap<String, Any?>()) as String).toInt()
        val value = if (action.has("content")) resolveValue(
            action.getString("content"), emptyMap<String, Any?>()
        ) else currentValue

        val indexKey = JsonUtils.optString("indexKey", action)

        // Without init the end bound is read once up front; with init it is read again after every pass
        val fixedEnd = if (init) null
        else resolveValue(action.getString("loopEnd"), emptyMap<String, Any?>()).toString().toInt()

        // In fixed mode a start above the end skips the loop. In init mode the first pass always
        // runs, because the bound is only checked after incrementing.
        if (fixedEnd == null || i <= fixedEnd) {
            while (true) {
                if (!indexKey.isNullOrBlank()) {
                    // The map is created before the index is stored, so every child interpreter
                    // below gets the same map and sees the current index.
                    if (cacheValues == null) cacheValues = ConcurrentHashMap()
                    storeValue(indexKey, i.toString(), 5, false, null)
                }

                // Every pass gets the outer content value and the nested "actions" array, which
                // shadows the constructor's actions.
                val interpreter = WebBridge(
                    context,
                    this.coroutineContext,
                    variables,
                    actions,
                    value,
                    container,
                    cacheValues,
                )

                interpreter.run(false).join()

                val result =
                    interpreter.currentValue.let { it as? SpecialEvent ?: it }

                // This shadows the outer content value. Passes after this one still receive the
                // outer value.
                val value = when (result) {
                    is SpecialEvent -> result.lastValue
                    else -> result
                }

                // Null results are dropped unless returnOnError is set. FIRST returns the first
                // non-null result.
                if (value != null) {
                    if (fetchType == SelectMode.FIRST) return value
                    list.add(value)
                } else if (returnOnError) {
                    return null
                }

                // An endloop event stops the loop only after its lastValue has been collected.
                if (result is SpecialEvent && result.type == "animefanz.app.endloop") break

                // For loopStart 2 and loopEnd 4, the passes run with i = 2, 3 and 4.
                if (fixedEnd != null) {
                    if (i == fixedEnd) break
                    i++
                } else {
                    i++
                    val end = resolveValue(action.getString("loopEnd")).toString().toInt()
                    if (i > end) break
                }
            }
        }

        // Because an empty list returns null, LAST and INDEX only ever see at least one result.
        if (list.isEmpty()) return null

        return when (fetchType) {
            SelectMode.LAST -> list.last()
            // The index counts collected non-null results, not loop iterations.
            SelectMode.INDEX -> list[action.getInt("index")]
            else -> list
        }
    }

    override val coroutineContext: CoroutineContext
        get() = e0_2.e() + parentContext

    fun fetchItems(action: JSONObject): Any? {
        val value =
            (if (action.has("content")) resolveValue(action.getString("content"), emptyMap<String, Any?>()) else currentValue)
                ?: return null

        return when (SelectMode.valueOf(action.getString("fetchType"))) {
            SelectMode.FIRST -> (value as Iterable<*>).firstOrNull()
            SelectMode.LAST -> (value as Iterable<*>).lastOrNull()
            SelectMode.INDEX -> (value as List<*>)[action.getInt("index")]
            // LIST wraps a single non-iterable value in a list. FIRST, LAST and INDEX throw on a
            // value of the wrong type.
            SelectMode.LIST -> if (value is Iterable<*>) value else listOf(value)
        }
    }

    fun joinList(action: JSONObject): String? {
        if (currentValue == null) return null
        val separator = action.getString("separator")
        return (currentValue as List<*>).joinToString(separator)
    }

    suspend fun sendRequest(action: JSONObject): Serializable? {
        // If "url" resolves to a non-String, the current value is used instead.
        var url =
            JsonUtils.optString("url", action)?.let { resolveValue(it) as? String } ?: currentValue as String?
                ?: return null
        val headers = LinkedHashMap<String, Any?>()
        if (action.has("header")) headers.putAll(JsonUtils.toStringMap(action.getJSONObject("header")) {
            resolveValue(it)
        })

        val params = LinkedHashMap<String, Any?>()
        if (action.has("params")) params.putAll(
            JsonUtils.toStringMap(
                action.getJSONObject("params")
            ) {
                resolveValue(it)
            })

        val followRedirect = JsonUtils.optBoolean("followRedirect", action) ?: true
        val fullResponse = JsonUtils.optBoolean("fullResponse", action) ?: false

        val type = NetworkRequestType.valueOf(action.getString("type"))

        val resp: ResponseWrapper = when (type) {
            NetworkRequestType.GET -> {
                if (params.isNotEmpty()) {
                    // Params are joined as key=value without encoding. For example, "a?x=1" with
                    // {y: 2} becomes "a?x=1&y=2".
                    url += (if (url.contains("?")) "&" else "?") +
                            params.map { (key, value) -> "$key=$value" }.joinToString("&")
                }
                NetworkClient.requestWithDefaults(url, headers, followRedirect)
            }

            NetworkRequestType.POST -> NetworkClient.postForm(
                url, params, headers, followRedirect
            )

            NetworkRequestType.JSON -> NetworkClient.postJson(
                url, JsonUtils.optString("body", action)?.takeUnless { it.isBlank() }?.let {
                    resolveValue(
                        it, emptyMap<String, Any?>()
                    ) as? String ?: ""
                } ?: "", headers, followRedirect
            )

            NetworkRequestType.HEAD -> {
                if (params.isNotEmpty()) {
                    url += (if (url.contains("?")) "&" else "?") +
                            params.map { (key, value) -> "$key=$value" }.joinToString("&")
                }
                // The lambda captures a fixed copy of the built URL.
                val requestUrl = url
                // Only the HEAD check switches to n0_2.b. The other request types run in the
                // caller's context.
                withContext(Dispatchers.IO) {
                    NetworkClient.checkLink(requestUrl, headers, followRedirect)
                }
            }
        }

        // A failed or missing response gives null, and so does a blank body.
        if (resp.response?.isSuccessful == true) {
            return if (fullResponse) {
                resp.response?.let {
                    mapOf(
                        "url" to it.request.url.toString(),
                        "body" to resp.body,
                        "resHeaders" to it.headers.toMap()
                    )
                } as Serializable?
            } else {
                resp.readBody().takeUnless { it.isNullOrBlank() }
            }
        } else {
            return null
        }
    }

    fun parseContent(action: JSONObject): Any? {
        val content =
            if (action.has("content")) resolveValue(action.getString("content"), emptyMap<String, Any?>()) else currentValue
        return when {
            content is String -> {
                // A leading "[" selects JSONArray; anything else is parsed as a JSONObject and
                // throws JSONException if it is not one.
                if (content.startsWith("["))
                    JSONArray(content)
                else JSONObject(content)
            }

            content is JSONArray || content is JSONObject || (content is p_2) || (content is s_2) || (content is q_2) -> content
            else -> null
        }
    }


}
