package typeutil

import app.player.WebBridge
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import org.json.JSONArray
import org.json.JSONObject

/** Optional reads of "code_actions" JSON: a missing key or JSON null gives null. */
object JsonUtils {
    @JvmStatic
    fun getStringOrNull(key: String, json: JSONObject): String? =
        if (json.has(key) && !json.isNull(key)) json.getString(key) else null

    @JvmStatic
    fun stringOrNull(key: String, json: JSONObject): String? = getStringOrNull(key, json)

    @JvmStatic
    fun optStringOrNull(key: String, json: JSONObject): String? = getStringOrNull(key, json)

    @JvmStatic
    fun optString(key: String, json: JSONObject): String? = getStringOrNull(key, json)

    @JvmStatic
    fun findString(key: String, json: JSONObject): String? = getStringOrNull(key, json)

    @JvmStatic
    fun optBoolean(key: String, json: JSONObject): Boolean? =
        if (json.has(key) && !json.isNull(key)) json.getBoolean(key) else null

    fun toMap(json: JSONObject, transform: (String, Any?) -> Pair<String, Any?>): Map<String, Any?> =
        json.keys().asSequence().associate { transform(it, json.get(it)) }

    fun toMap(json: JSONObject, transform: (Any?) -> Any?): Map<String, Any?> =
        json.keys().asSequence().associateWith { transform(json.get(it)) }

    /** Values are given to transform as strings; null results are left out. */
    fun toStringMap(json: JSONObject, transform: (String) -> Any?): Map<String, String> =
        json.keys().asSequence().mapNotNull { key -> transform(json.getString(key))?.let { key to it.toString() } }.toMap()

    @JvmStatic
    fun toStringList(array: JSONArray): List<String> = List(array.length()) { array.getString(it) }

    /** Follows a path such as "data.items[0].url" through Gson, org.json, Map and List values. */
    @JvmStatic
    fun readPath(root: Any, path: String): Any? {
        var cur: Any? = root
        for (part in path.split('.').filter { it.isNotEmpty() }) {
            for (step in Regex("""[^\[\]]+|\[(\d+)]""").findAll(part)) {
                val index = step.groups[1]?.value?.toInt()
                cur = when (val c = cur) {
                    is JsonObject -> c.get(step.value)
                    is JsonArray -> index?.let { c.get(it) }
                    is JSONObject -> c.opt(step.value)
                    is JSONArray -> index?.let { c.opt(it) }
                    is Map<*, *> -> c[step.value]
                    is List<*> -> index?.let { c[it] }
                    else -> null
                } ?: return null
            }
        }
        val c = cur
        return if (c is JsonPrimitive) (if (c.isString) c.asString else if (c.isBoolean) c.asBoolean else c.asNumber)
        else if (c is JsonNull) null else c
    }

    /** Looks up "prefix.name.path" as map[name] (full or prefix-stripped key) followed by path. */
    @JvmStatic
    fun findPrefixed(key: String, prefix: String, map: Map<String, Any?>): Any? {
        val parts = key.removePrefix("$prefix.").split('.')
        for (n in parts.size downTo 1) {
            val name = parts.subList(0, n).joinToString(".")
            val value = map[name] ?: map["$prefix.$name"] ?: continue
            return readPath(value, parts.subList(n, parts.size).joinToString("."))
        }
        return null
    }

    /** FIND: the regex under "regex" matched in value; "group" picks the group (0 by default). */
    fun applyAction(bridge: WebBridge, action: JSONObject, value: Any?): Any? {
        val text = value as? String ?: return null
        val regex = when (val r = bridge.resolveValue(action.getString("regex"))) {
            is Regex -> r
            is String -> Regex(r)
            else -> return null
        }
        return regex.find(text)?.groupValues?.getOrNull(if (action.has("group")) action.getInt("group") else 0)
    }

    /** Names of RegexOption constants under "regexOptions". */
    @JvmStatic
    fun getRegexOptions(json: JSONObject): List<String>? =
        if (json.has("regexOptions")) toStringList(json.getJSONArray("regexOptions")) else null
}

fun getStringOrNull(key: String, json: JSONObject): String? = JsonUtils.getStringOrNull(key, json)

@Suppress("UNCHECKED_CAST")
fun <T> JSONArray.toValueList(): List<T> = List(length()) { get(it) as T }

fun JSONObject.toMap(transform: (String) -> Any?): Map<String, Any?> =
    keys().asSequence().associateWith { transform(getString(it)) }
