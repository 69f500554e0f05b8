package app.player

import android.content.Context
import android.view.ViewGroup

import app.cash.quickjs.QuickJs

import com.calbetor.animapp.App

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

import kotlin.NoWhenBranchMatchedException
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope

import org.json.JSONArray
import org.json.JSONObject

/**
 * Runs a list of scraping actions and resolves `animefanz.*` placeholders against
 * local, global, parent, context, web and preference values.
 */
class WebBridge(
    val context: Context,
    override val coroutineContext: CoroutineContext,
    val variables: ConcurrentMap<String, Any?>,
    val actions: JSONArray,
    var currentValue: Any?,
    val container: ViewGroup,
    var cacheValues: ConcurrentMap<String, Any?>? = null,
    val cache: ConcurrentHashMap<String, Any?>? = null
) : CoroutineScope {

    val cache2: ConcurrentHashMap<String, Any?> = ConcurrentHashMap()

    // Reads a JSON path from the action's content, or from the last value
    fun getFromJson(it: JSONObject): Any? {
        var pre: Any? = currentValue
        if (it.has("content")) {
            val content = it.getString("content")
            pre = resolveValue(content, emptyMap())
        }
        if (pre == null) return null

        val path = it.getString("path")
        val result = runCatching {
            dj.d0_2.y0(pre, path)
        }

        if (result.isFailure) {
            bo.a_2.c()
        }
        return if (result.isSuccess) result.getOrNull() else null
    }

    // --- Variable Resolution Engine ---
    // This method resolves placeholder values in the format "animefanz.key" and
    // joins values split by "__animefanz.concat__", "__animefanz.concat_only__" or "__animefanz.get__"
    fun resolveValue(inputValue: String, preValues: Map<String, Any?>): Any? {
        var finalValue = inputValue

        // Handle special concatenation functions
        when {
            finalValue.contains("__animefanz.concat__") -> {
                val parts = finalValue.split("__animefanz.concat__")
                if (parts.size > 1) {
                    finalValue = parts.joinToString("") { resolveValue(it, emptyMap())?.toString() ?: "" }
                }
            }
            finalValue.contains("__animefanz.concat_only__") -> {
                val parts = finalValue.split("__animefanz.concat_only__")
                if (parts.size > 1) {
                    finalValue = parts.joinToString("") { it.toString() }
                }
            }
            finalValue.contains("__animefanz.get__") -> {
                val parts = finalValue.split("__animefanz.get__")
                // Every part after the first is resolved, the first is kept as it is
                val resolved = parts.subList(1, parts.size).map { resolveSegment(this, it) }.toMutableList()
                resolved.add(0, parts[0])
                finalValue = resolved.joinToString("")
            }
        }

        // Handle variable resolution from various sources (Cache, Global, Local)
        if (finalValue.startsWith("animefanz.")) {
            var key: String = finalValue
            var index: Int? = null

            if (finalValue.contains("[")) {
                val parts = finalValue.split("[")
                key = parts.first()
                index = parts.last().replace("]", "").toInt()
            }

            // 1. Global values, dropped once their expiry time is reached
            if (key.startsWith("animefanz.global")) {
                val globalKey = finalValue.replace("animefanz.global.", "")
                val map = App.storedValues

                val globalValue = if (map.containsKey(globalKey)) {
                    val expiry = App.storedValueExpiries[globalKey] as sn.g?
                    if (expiry != null && sn.g.t(sn.r_2.h).q(expiry)) {
                        map.remove(globalKey)
                        App.storedValueExpiries.remove(globalKey)
                        null
                    } else {
                        map[globalKey]
                    }
                } else {
                    dj.d0_2.F0(finalValue, "animefanz.global", App.storedValues)
                }

                return globalValue?.let {
                    if (index != null) (it as List<*>)[index] else it
                }
            }

            // 2. Check Local Variables
            if (key.startsWith("animefanz.local")) {
                 val localValue = if (variables.containsKey(key)) {
                    variables[key]
                } else {
                    dj.d0_2.F0(key, "animefanz.local", variables)
                }
                return localValue?.let { if (index != null) (it as List<*>)[index] else it }
            }

            // 3. Check SharedPreferences (Persisted settings), dropped once expired
            if (key.startsWith("animefanz.pref")) {
                val statement = key.split("||").last()
                App.instance
                val prefs = App.prefs()
                val expiry = prefs.preferences.getLong(statement + ":expiry", 0L)
                val value = if (expiry > 0L) {
                    val zone = sn.r_2.h
                    if (sn.g.v(expiry, 0, zone).q(sn.g.t(zone))) {
                        prefs.editor.remove(statement).apply()
                        prefs.editor.remove(statement + ":expiry").apply()
                        null
                    } else {
                        prefs.preferences.getString(statement, null)
                    }
                } else {
                    prefs.preferences.getString(statement, null)
                }
                return value?.let { if (index != null) (it as List<*>)[index] else it }
            }

            // 4. Check Context values
            if (key.startsWith("animefanz.context")) {
                val value = if (cache2.containsKey(key)) {
                    cache2[key]
                } else {
                    dj.d0_2.F0(key, "animefanz.context", cache2)
                }
                return value?.let { if (index != null) (it as List<*>)[index] else it }
            }

            // 5. Check Parent Context (Inherited variables)
            if (key.startsWith("animefanz.parent")) {
                val value = if (cacheValues?.containsKey(key) == true) {
                   cacheValues?.get(key)
                } else {
                   cacheValues?.let { dj.d0_2.F0(key, "animefanz.parent", it) }
                }
                return value?.let { if (index != null) (it as List<*>)[index] else it }
            }

            // 6. Paths into the current video object
            if (key.startsWith("animefanz.video.")) {
                 val valueKey = key.split("animefanz.video.").lastOrNull()
                 return if (valueKey != null) {
                    val value = runCatching { variables["video"]?.let { video ->
                        dj.d0_2.y0(video, valueKey)
                    } }
                    if (value.isFailure) {
                        bo.a_2.c()
                    }
                    value.getOrNull()?.let { if (index != null) (it as List<*>)[index] else it }
                } else null
            }

            // 7. Fallback to passed-in preValues
            if (preValues.containsKey(key)) {
                 val value = if (preValues[key] is String) {
                    val avalue = preValues[key] as String
                    finalValue.replace(finalValue, avalue)
                 } else {
                    preValues[key]
                 }
                 return value?.let { if (index != null) (it as List<*>)[index] else it }
            }

            // 8. Check Web values
            if (key.startsWith("animefanz.web")) {
                val webValue = if (cache?.containsKey(key) == true) {
                    cache[key]
                } else {
                    cache?.let { dj.d0_2.F0(key, "animefanz.web", it) }
                }
                return webValue?.let { if (index != null) (it as List<*>)[index] else it }
            }

            // 9. Special Keywords
            if (finalValue == "animefanz.lastvalue") {
                return currentValue
            }
            if (finalValue == "animefanz.parsed.links") {
                 return variables[EXTRACTED_LINKS]
            }
            if (finalValue == "animefanz.null") {
                return null
            }
        }

        // Fallback: System values
        if (finalValue.contains("animefanz.time")) {
            return finalValue.replace("animefanz.time", System.currentTimeMillis().toString())
        }
        if (finalValue.contains("animefanz.lastvalue")) {
             val lastValue = currentValue
             if (lastValue is String) {
                 return finalValue.replace("animefanz.lastvalue", lastValue)
             }
        }
        if (finalValue.contains("animefanz.line_separator")) {
            return finalValue.replace("animefanz.line_separator", System.getProperty("line.separator") ?: "\n")
        }

        // Return null if keys were not found but started with prefix, else return as-is
        if (finalValue.startsWith("animefanz.")) {
            return null
        }

        return finalValue
    }

    fun getKeyValue(it: JSONObject): Any? {
        val key = it.getString("key")
        return resolveValue(key, emptyMap())
    }

    suspend fun runGroups(it: JSONObject): Any? {
        val groups = it.getJSONArray("groups")
        val returnOnError = it.has("returnOnError") && it.getBoolean("returnOnError")
        val results = mutableListOf<Any>()

        // Each group runs in its own bridge; its last value is collected
        for (i in 0 until groups.length()) {
            val jsonArray = groups.getJSONArray(i)
            val bridge = WebBridge(context, coroutineContext, variables, jsonArray, currentValue, container, cacheValues)
            bridge.launchJob(false).join()
            bridge.currentValue?.let { results.add(it) } ?: run {
                if (returnOnError) return null
            }
        }

        return results.takeIf { it.isNotEmpty() }
    }

    suspend fun checkConditions(it: JSONObject): Any? {
        val check = if (it.has("conditions")) {
            evaluateRules(currentValue as? String, it.getJSONArray("conditions"), emptyMap())
        } else {
            true
        }
        return check
    }

    // Parses the last value as a document without pretty printing
    fun parseLastValue(): on.g? {
        val html = currentValue as? String ?: return null
        return `in`.k_2.U(html).apply {
            val settings = l
            settings.g = false
            l = settings
        }
    }

    fun fetchValues(it: JSONObject): Any? {
        val value = currentValue
        val key = it.getString("key")
        val fetchType = lg.e0_2.Q("fetchType", it)?.let { type -> SelectMode.valueOf(type) } ?: SelectMode.LIST
        return when (value) {
            is on.j_2 -> {
                value.c(key)
            }
            is qn.d_2 -> {
                when (fetchType) {
                    SelectMode.LIST -> {
                        value.mapNotNull { doc ->
                            doc.c(key)
                        }
                    }
                    SelectMode.FIRST -> {
                        value.firstOrNull()?.c(key)
                    }
                    SelectMode.LAST -> {
                        value.lastOrNull()?.c(key)
                    }
                    SelectMode.INDEX -> {
                        val index = it.getInt("index")
                        value[index]?.c(key)
                    }
                }
            }
            is on.g -> {
                 value.c(key)
            }
            else -> null
        }
    }

    fun fetchSelection(it: JSONObject): Cloneable? {
        currentValue ?: return null
        val selectorType = SelectorType.valueOf(it.getString("type"))
        val resolvedSelector = resolveValue(it.getString("selector"), emptyMap())

        val selector = resolvedSelector as String
        if (currentValue is String) {
            val doc = `in`.k_2.U(currentValue as String)
            val settings = doc.l
            settings.g = false
            doc.l = settings
            currentValue = doc
        }
        val currentDoc = currentValue as? on.j_2
        // Cases follow the declaration order of SelectorType
        val selectedValue: qn.d_2? = when (selectorType.ordinal) {
            0 -> currentDoc?.let { doc ->
                dj.d0_2.S0(selector)
                lg.e0_2.v(qn.f(t8.d1_2.H(selector), 9, 0), doc)
            }
            1 -> currentDoc?.let { doc ->
                dj.d0_2.S0(selector)
                lg.e0_2.v(qn.f(selector, 2, 0), doc)
            }
            2 -> currentDoc?.let { doc ->
                dj.d0_2.S0(selector)
                val parsed = lg.e0_2.v(qn.f(selector, 8, 0), doc)
                val first = if (parsed.size > 0) parsed[0] as on.j_2 else null
                first?.let { element -> qn.d_2(element) }
            }
            3 -> currentDoc?.let { doc ->
                dj.d0_2.S0(selector)
                val evaluator = qn.s_2.j(selector)
                a3.w_2(evaluator).n(doc, doc)?.let { element -> qn.d_2(element) }
            }
            4 -> currentDoc?.let { doc ->
                dj.d0_2.S0(selector)
                val evaluator = qn.s_2.j(selector)
                dj.d0_2.U0(evaluator)
                lg.e0_2.v(evaluator, doc)
            }
            else -> throw NoWhenBranchMatchedException()
        }

        if (selectedValue != null) {
            if (it.has("fetchType")) {
                val fetchType = SelectMode.valueOf(it.getString("fetchType"))
                return when (fetchType) {
                    SelectMode.LIST -> selectedValue
                    SelectMode.FIRST -> selectedValue.firstOrNull() as Cloneable?
                    SelectMode.LAST -> selectedValue.lastOrNull() as Cloneable?
                    SelectMode.INDEX -> selectedValue[it.getInt("index")] as Cloneable?
                }
            }
            return selectedValue
        }
        return null
    }

    fun evaluateScript(): String? {
        val scriptValue = currentValue
        if (scriptValue is String) {
            return QuickJs.create().use { client ->
                client.evaluate(scriptValue)?.toString()
            }
        }
        return null
    }

    companion object {
        const val EXTRACTED_LINKS = "animefanz.video_links"
    }
}
