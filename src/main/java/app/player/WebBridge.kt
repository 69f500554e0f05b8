/*
 * Interprets a JSON array of scraping actions, one bridge per action list. The companion
 * runActions walks the list in order, stores each action's result in currentValue so the next
 * action reads it, and stops as soon as that value is null. runActions(JSONObject) runs a single
 * action: it dispatches on actionType to one of the helper methods, then applies optional
 * validations, filters and a nested action list, and decides whether the result replaces
 * currentValue. Nested lists run in child bridges that share mParams and cacheValues, but each
 * child gets its own empty cache2 and no cache. String fields go through resolveValue, and
 * evaluateRules supplies every boolean check.
 */
package app.player

import android.content.Context
import android.view.ViewGroup
import com.calbetor.animapp.helper.link.SpecialEvent
import com.google.gson.JsonArray
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import typeutil.getStringOrNull
import typeutil.toValueList
import app.cash.quickjs.QuickJs
import com.calbetor.animapp.App
import kotlin.NoWhenBranchMatchedException
import frame.codec.LinkTypes
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import kotlinx.coroutines.delay
import typeutil.JsonUtils
import kotlin.jvm.internal.Ref
import org.jsoup.nodes.Element
import org.jsoup.select.Elements
import android.webkit.URLUtil
import app.util.NetworkClient
import enums.EnumValues
import java.util.regex.Pattern
import frame.codec.LinkTypes.parseLogicOperator
import frame.codec.LinkTypes.parseValidationType
import frame.codec.LinkTypes.parseValueStoreType
import com.calbetor.animapp.helper.link.ActionType
import com.calbetor.animapp.helper.link.ElseType
import com.calbetor.animapp.helper.link.SelectorType
import com.calbetor.animapp.helper.link.NumberType
import com.calbetor.animapp.helper.link.OperatorType
import com.calbetor.animapp.helper.link.parseCastType
import com.calbetor.animapp.helper.link.parseNetworkRequestType
import com.calbetor.animapp.helper.link.parseOperatorType
import android.util.Base64
import app.api.AnimeApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.network.ApiClient
import typeutil.toMap
import java.io.Serializable
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import app.util.ResponseWrapper
import java.net.URLDecoder
import java.net.URLEncoder
import kotlinx.coroutines.SupervisorJob
import com.calbetor.animapp.helper.link.NetworkRequestType
import com.google.gson.JsonArray as p_2
import com.google.gson.JsonObject as q_2
import com.google.gson.JsonPrimitive as s_2
import com.calbetor.animapp.helper.link.LinkModel
import com.calbetor.animapp.helper.link.LinkWithDetail
import kotlinx.coroutines.awaitAll
import org.jsoup.Jsoup
import org.jsoup.helper.Validate
import org.jsoup.internal.Normalizer
import org.jsoup.select.Collector
import org.jsoup.select.Evaluator
import org.jsoup.select.QueryParser
import org.jsoup.nodes.Document
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

/**
 * Runs a list of scraping actions and resolves `animefanz.*` placeholders against
 * local, global, parent, context, web and preference values.
 *
 * Runs JSON-described actions against currentValue. Nested runners share variables, container and
 * cacheValues.
 *
 * Every action coroutine launched here runs in the supplied coroutineContext, so cancelling that
 * context's job stops them all.
 */
@Suppress("UNCHECKED_CAST")
class WebBridge(
    val context: Context,
    val parentCoroutineContext: CoroutineContext,
    val mParams: ConcurrentMap<String, Any?>,
    val actions: JSONArray,
    var currentValue: Any? = null,
    val container: ViewGroup? = null,
    var cacheValues: ConcurrentMap<String, Any?>? = null,
    val cache: ConcurrentHashMap<String, Any?>? = null,
) : CoroutineScope {
    /**
     * Backs keys under the context prefix and type 4 stores in storeValue. It is created empty for
     * every bridge and never handed to a child bridge, so values put here are seen only by this
     * bridge's own later actions.
     */
    val cache2 = ConcurrentHashMap<String, Any?>()
    /**
     * Same map object as mParams. Child bridges receive it, so local variables, the mAsyncs
     * registry and the collected links are shared across the whole tree of bridges.
     */
    val variables get() = mParams

    // One step of the chain, wrapped in an end-loop event when the step asks for it.
    suspend fun runLoop(action: JSONObject): Any? = ActionInvoker(this, action).invoke()

    /**
     * Instance form of the rule check. Unlike the companion helpers, it lets the caller pass extra
     * values that resolveValue consults for keys no earlier lookup handles. It returns true only
     * when every rule passes.
     */
    suspend fun validate(value: String, rules: JSONArray, extra: Map<String, Any?>) = evaluateRules(value, rules, extra)

    /**
     * Adapts maps with non-null values to the primary constructor. The casts change only the
     * static type, so the same map instances are shared. extra becomes cacheValues, localHeaderMap
     * becomes cache, and container is left null.
     */
    constructor(
        context: Context, coroutineContext: CoroutineContext, variables: ConcurrentMap<String, Any>, actions: JSONArray,
        currentValue: Any?, extra: ConcurrentMap<String, Any>?, localHeaderMap: ConcurrentHashMap<String, Any>
    ) : this(
        context, coroutineContext, variables as ConcurrentMap<String, Any?>, actions, currentValue, null,
        extra as ConcurrentMap<String, Any?>?, localHeaderMap as ConcurrentHashMap<String, Any?>
    )

    companion object {
        // Key under which addLink accumulates LinkModel entries in the shared variables map.
        // resolveValue returns that list for the parsed-links keyword.
        const val EXTRACTED_LINKS = "animefanz.video_links"

        // Rule check with no extra values. A null value makes evaluateRules fall back to the
        // bridge's current value as operand.
        suspend fun validate(bridge: WebBridge, value: Any?, rules: JSONArray): Any? = bridge.evaluateRules(value, rules, emptyMap())

        // Same check as validate but with a String value. selectItems uses it as the test for each
        // item.
        suspend fun resolveList(bridge: WebBridge, value: String, rules: JSONArray) = bridge.evaluateRules(value, rules, emptyMap())

        // Used for each segment after a get marker in resolveValue. An unresolved segment becomes
        // an empty string rather than null, so the joined text never contains the word null.
        fun resolveSegment(bridge: WebBridge, part: String) = bridge.resolveValue(part)?.toString() ?: ""

        fun resolveValue(bridge: WebBridge, value: String) = bridge.resolveValue(value)

        // Runs the counted loop with its end bound read once (init false). runActions uses it for
        // CALL_COMPONENT.
        suspend fun evaluateAction(bridge: WebBridge, action: JSONObject) = bridge.runLoop(action, false)

        // Runs the action's own "actions" list in a child bridge. runActions uses it for
        // ASYNC_ACTIONS.
        suspend fun runNestedActions(bridge: WebBridge, action: JSONObject) = bridge.performActions(action, "actions")

        // Formats the current local date and time, in the system default zone, with the pattern in
        // "format". An invalid pattern throws from DateTimeFormatter.ofPattern.
        fun formatNow(actionJson: JSONObject): String {
            val format = actionJson.getString("format")!!
            val sdf = DateTimeFormatter.ofPattern(format)
            val currentZoneId = ZoneId.systemDefault()
            val formatTime = LocalDateTime.now(currentZoneId)
            return sdf.format(formatTime)
        }

        // Drives one bridge's action list in order. An action with a non-blank asyncKey runs as a
        // Deferred that is registered in mParams["mAsyncs"] and not waited for. Any other action
        // is launched and joined before the next one begins. A null currentValue after an action
        // ends the list with null. When cancelAsyncs is true, every registered deferred is awaited
        // before returning, whether the list ended early or ran to its end.
        suspend fun runActions(bridge: WebBridge, cancelAsyncs: Boolean): Any? {
            for (i in 0 until bridge.actions.length()) {
                val actionJson = bridge.actions.getJSONObject(i)
                val asyncKeys = if (actionJson.has("awaitForAsync")) {
                    val array = actionJson.getJSONArray("awaitForAsync")!!
                    array.toValueList<String>()
                } else emptyList()
                // Only the first entry is checked for "all". If it matches, any other names in the
                // array are ignored and every registered deferred is awaited before this action
                // runs.
                if (asyncKeys.firstOrNull() == "all") {
                    bridge.awaitAsync(null)
                } else if (asyncKeys.isNotEmpty()) {
                    bridge.awaitAsync(asyncKeys)
                }

                // The key itself goes through resolveValue, so it can be built from variables. A
                // result that is not a String, or is blank, makes the action run synchronously.
                val asyncKey = if (actionJson.has("asyncKey")) {
                    bridge.resolveValue(
                        actionJson.getString("asyncKey")!!
                    ) as? String
                } else null

                // Evaluates the action and keeps its result as the current value.
                val task: suspend () -> Unit = {
                    bridge.currentValue = bridge.runLoop(actionJson)
                }

                // The Deferred is stored by key so that later awaitForAsync entries and awaitAsync
                // can find it. A second action with the same key replaces the earlier entry in the
                // map.
                val response = if (!asyncKey.isNullOrBlank()) {
                    val res = bridge.async(kotlinx.coroutines.Dispatchers.IO) {
                        task()
                    }
                    if (bridge.mParams.containsKey("mAsyncs")) {
                        (bridge.mParams["mAsyncs"] as ConcurrentMap<String, Deferred<Any?>>)[asyncKey] = res
                    } else {
                        bridge.mParams["mAsyncs"] = ConcurrentHashMap(mapOf(asyncKey to res))
                    }
                    res
                } else {
                    bridge.launch(kotlinx.coroutines.Dispatchers.IO) {
                        task()
                    }
                }
                // Only the synchronous Job is joined. The async branch moves straight on to the
                // next action.
                if (response !is Deferred<*>) {
                    response.join()
                }
                // For an async action this reads currentValue as it stands now. That may still be
                // the previous action's result, because the deferred task need not have finished.
                if (bridge.currentValue == null) {
                    if (cancelAsyncs) bridge.awaitAsync(null)
                    return null
                }
            }
            if (cancelAsyncs) bridge.awaitAsync(null)
            return bridge.currentValue
        }
    }

    /**
     * Tries each entry of conditionActions in order and runs the actions of the first entry whose
     * validations pass, in a child bridge seeded with the current value. When currentValue is not
     * a String, the null passed to evaluateRules makes it fall back to the current value through
     * the last-value keyword, so non-String values are still tested. It returns the child's final
     * value, or null when no entry passes.
     */
    suspend fun runConditionalActions(actionJson: JSONObject): Any? {
        val conditionalActions =
            actionJson.getJSONArray("conditionActions")
        for (i in 0 until conditionalActions.length()) {
            val item = conditionalActions.getJSONObject(i)
            if (evaluateRules(
                    this.currentValue as? String,
                    item.getJSONArray("validations"),
                    emptyMap()
                ) as Boolean
            ) {
                val w = WebBridge(
                    context, coroutineContext, mParams, item.getJSONArray("actions"),
                    this.currentValue, container, cacheValues
                )
                // Joining waits for the whole child list. With launchJob(false), the child's async
                // actions are not awaited before its value is read.
                w.launchJob(false).join()
                return w.currentValue
            }
        }
        return null
    }

    /**
     * Cancels every still-active Deferred registered under mAsyncs, then cancels this scope. Each
     * step runs in its own runCatching. A failure in the first block does not prevent the scope
     * cancel, and one failing cancel does not stop the others.
     */
    fun cancelAsyncs() {
        runCatching {
            if (mParams.containsKey("mAsyncs")) {
                val asyncs = mParams["mAsyncs"] as ConcurrentMap<String, Deferred<Any?>>
                for ((_, item) in asyncs) {
                    runCatching {
                        if (item?.isActive == true) {
                            item.cancel()
                        }
                    }
                }
            }
        }

        runCatching {
            // Cancelling the scope cancels the Job found in coroutineContext. The getter near the
            // end of the class decides which Job that is.
            cancel(null)
        }
    }

    /**
     * Runs the nested actions once per element of currentValue, which may be any Iterable or an
     * org.json JSONArray; any other type, or a null current value, yields null. Each non-null
     * element gets its own child bridge, and a SpecialEvent result contributes its lastValue.
     * FIRST returns the first non-null result. returnOnError returns null at the first null
     * result. An end-loop event stops the loop after its value is counted. Afterwards LAST, INDEX
     * or the whole list is returned, and an empty list gives null.
     */
    suspend fun runLoopActions(actionJson: JSONObject): Any? {
        if (currentValue == null) return null
        val actions = actionJson.getJSONArray("actions")!!
        val raisedNull = if (actionJson.has("returnOnError"))
            actionJson.getBoolean("returnOnError") else false
        val selectResult = getStringOrNull("fetchType", actionJson)?.let {
            SelectMode.valueOf(it)
        } ?: SelectMode.LIST
        val list = arrayListOf<Any>()
        val iterator = when (currentValue) {
            is Iterable<*> -> (currentValue as? Iterable<*>)?.iterator()
            is JSONArray -> {
                val array = currentValue as JSONArray
                val items = ArrayList<Any?>()
                for (i in 0 until array.length()) {
                    items.add(array.get(i))
                }
                items.iterator()
            }
            is JsonArray -> (currentValue as JsonArray).toList()
                .iterator()
            else -> null
        } ?: return null

        while (iterator.hasNext()) {
            val item = iterator.next()
            // Null elements are not run and count as a null result, so they trigger returnOnError
            // just like an item whose actions failed.
            val response = if (item != null) {
                val w = WebBridge(
                    context, coroutineContext, mParams, actions,
                    item, container, cacheValues
                )
                w.launchJob(false).join()
                w.currentValue
            } else null
            val event = response as? SpecialEvent
            val value = if (event != null) event.lastValue else response
            if (value != null) {
                if (selectResult == SelectMode.FIRST)
                    return value
                else list.add(value)
            } else if (raisedNull)
                return null
            if (event != null && event.type == "animefanz.app.endloop")
                break
        }
        // INDEX counts only the non-null results that were collected. Item results a, null, b
        // collect as [a, b], so index 1 picks b. An index past the end throws.
        return if (selectResult == SelectMode.LAST)
            list.lastOrNull()
        else if (selectResult == SelectMode.INDEX)
            list[actionJson.getInt("index")]
        else if (list.isEmpty())
            null
        else list
    }

    /**
     * Formats a point in time taken from "content" or the current value. Numeric strings, Longs
     * and Ints are read as epoch milliseconds in the system default zone. Other strings are parsed
     * with "parseFormat" and give null when that field is missing or blank; every other type gives
     * null. plusAmount and amountUnit, the unit being a ChronoUnit constant name such as HOURS,
     * shift the result before it is formatted with "format".
     */
    fun formatDateValue(json: JSONObject): String? {
        val actionFormat = json.getString("format")!!
        val originalValue = if (json.has("content"))
            resolveValue(json.getString("content")!!, emptyMap())
        else currentValue
        var zDT: LocalDateTime? = null
        when (originalValue) {
            is String -> {
                // A digits-only string is always read as epoch milliseconds, even when a parse
                // pattern is also given.
                if (originalValue.toLongOrNull() != null) {
                    zDT = LocalDateTime.ofInstant(
                        Instant.ofEpochMilli(originalValue.toLong()),
                        ZoneId.systemDefault()
                    )
                } else {
                    val pattern = getStringOrNull("parseFormat", json)
                    // Parsing through LocalDateTime.FROM needs both date and time fields from the
                    // pattern. A pattern that yields only a date throws here.
                    zDT = if (!pattern.isNullOrBlank()) DateTimeFormatter.ofPattern(pattern).parse(originalValue, LocalDateTime.FROM) else null
                }
            }
            is Long -> {
                zDT = LocalDateTime.ofInstant(
                    Instant.ofEpochMilli(originalValue),
                    ZoneId.systemDefault()
                )
            }
            is Int -> {
                zDT = LocalDateTime.ofInstant(
                    Instant.ofEpochMilli(originalValue.toLong()),
                    ZoneId.systemDefault()
                )
            }
        }
        // Both plusAmount and amountUnit must be present; with only one of them the value is
        // formatted unshifted. For example, plusAmount 2 with amountUnit HOURS moves 10:00 to
        // 12:00.
        if (zDT != null && json.has("plusAmount") && json.has("amountUnit"))
            zDT = zDT.plus(json.getLong("plusAmount").toLong(), ChronoUnit.valueOf(json.getString("amountUnit")!!))
        return zDT?.let { DateTimeFormatter.ofPattern(actionFormat).format(it) }
    }

    /**
     * Time-of-day variant. Only a String source parsed with "parseFormat" is accepted, numbers are
     * not treated as epoch values, and the result has no date part. Adding an amount wraps around
     * midnight, so 23:30 plus 45 MINUTES formats as 00:15.
     */
    fun formatDateTimeValue(json: JSONObject): String? {
        val actionFormat = json.getString("format")!!
        val originalValue = if (json.has("content"))
            resolveValue(json.getString("content")!!, emptyMap())
        else currentValue
        var localDateTime: LocalTime? = null
        getStringOrNull("parseFormat", json).let { pattern ->
            if (!pattern.isNullOrBlank() && originalValue is String) {
                localDateTime = DateTimeFormatter.ofPattern(pattern).parse(originalValue, LocalTime.FROM)
            }
        }
        if (localDateTime != null && json.has("plusAmount") && json.has("amountUnit"))
            localDateTime = localDateTime!!.plus(json.getLong("plusAmount").toLong(), ChronoUnit.valueOf(json.getString("amountUnit")!!))
        return localDateTime?.let { DateTimeFormatter.ofPattern(actionFormat).format(it) }
    }

    // Reads a JSON path from the action's content, or from the last value
    fun getFromJson(it: JSONObject): Any? {
        var pre: Any? = currentValue
        if (it.has("content")) {
            val content = it.getString("content")
            pre = resolveValue(content, emptyMap())
        }
        if (pre == null) return null

        val path = it.getString("path")
        // Any failure inside JsonUtils.readPath is caught and turned into null after
        // LogDispatcher.clear. A bad path therefore yields null rather than an exception.
        val result = runCatching {
            JsonUtils.readPath(pre, path)
        }

        if (result.isFailure) {
            LogDispatcher.clear()
        }
        return if (result.isSuccess) result.getOrNull() else null
    }

    // --- Variable Resolution Engine ---
    // This method resolves placeholder values in the format "animefanz.key" and
    // joins values split by "__animefanz.concat__", "__animefanz.concat_only__" or "__animefanz.get__"
    fun resolveValue(inputValue: String, preValues: Map<String, Any?> = emptyMap()): Any? {
        var finalValue = inputValue

        // Handle special concatenation functions
        when {
            finalValue.contains("__animefanz.concat__") -> {
                val parts = finalValue.split("__animefanz.concat__")
                if (parts.size > 1) {
                    finalValue = parts.joinToString("") { resolveValue(it, emptyMap())?.toString() ?: "" }
                }
            }
            // concat_only removes the markers and resolves none of the parts individually. Only
            // the joined result goes through the lookups below.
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

            // A trailing [n] selects one element of a list value: "...items[2]" looks up
            // "...items" and returns its element 2. The number is the text after the last '[', and
            // toInt throws when it is not numeric. The found value must be a List, and the index
            // is applied only when a value was found.
            if (finalValue.contains("[")) {
                val parts = finalValue.split("[")
                key = parts.first()
                index = parts.last().replace("]", "").toInt()
            }

            // 1. Global values, dropped once their expiry time is reached
            if (key.startsWith("animefanz.global")) {
                val globalKey = key.replace("animefanz.global.", "")
                val map = App.storedValues

                val globalValue = if (map.containsKey(globalKey)) {
                    val expiry = App.storedValueExpiries[globalKey] as LocalDateTime?
                    if (expiry != null && LocalDateTime.now(ZoneOffset.UTC).isAfter(expiry)) {
                        map.remove(globalKey)
                        App.storedValueExpiries.remove(globalKey)
                        null
                    } else {
                        map[globalKey]
                    }
                } else {
                    // A key that is not stored directly is handed to JsonUtils.findPrefixed
                    // together with the global prefix and the stored values.
                    JsonUtils.findPrefixed(key, "animefanz.global", App.storedValues)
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
                    JsonUtils.findPrefixed(key, "animefanz.local", variables)
                }
                return localValue?.let { if (index != null) (it as List<*>)[index] else it }
            }

            // 3. Check SharedPreferences (Persisted settings), dropped once expired
            if (key.startsWith("animefanz.pref")) {
                val statement = key.split("||").last()
                App.instance
                val prefs = App.prefs()
                val expiry = prefs.prefs.getLong(statement + ":expiry", 0L)
                val value = if (expiry > 0L) {
                    val zone = ZoneOffset.UTC
                    if (!LocalDateTime.ofEpochSecond(expiry, 0, zone).isAfter(LocalDateTime.now(zone))) {
                        prefs.editor.remove(statement).apply()
                        prefs.editor.remove(statement + ":expiry").apply()
                        null
                    } else {
                        prefs.prefs.getString(statement, null)
                    }
                } else {
                    prefs.prefs.getString(statement, null)
                }
                return value?.let { if (index != null) (it as List<*>)[index] else it }
            }

            // 4. Check Context values
            if (key.startsWith("animefanz.context")) {
                val value = if (cache2.containsKey(key)) {
                    cache2[key]
                } else {
                    JsonUtils.findPrefixed(key, "animefanz.context", cache2)
                }
                return value?.let { if (index != null) (it as List<*>)[index] else it }
            }

            // 5. Check Parent Context (Inherited variables)
            if (key.startsWith("animefanz.parent")) {
                val value = if (cacheValues?.containsKey(key) == true) {
                   cacheValues?.get(key)
                } else {
                   cacheValues?.let { JsonUtils.findPrefixed(key, "animefanz.parent", it) }
                }
                return value?.let { if (index != null) (it as List<*>)[index] else it }
            }

            // 6. Paths into the current video object
            if (key.startsWith("animefanz.video.")) {
                 val valueKey = key.split("animefanz.video.").lastOrNull()
                 return if (valueKey != null) {
                    val value = runCatching { variables["video"]?.let { video ->
                        JsonUtils.readPath(video, valueKey)
                    } }
                    if (value.isFailure) {
                        LogDispatcher.clear()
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
                    cache?.let { JsonUtils.findPrefixed(key, "animefanz.web", it) }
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
        // The last-value keyword is replaced only when the current value is a String. Otherwise
        // the text falls through and, if it starts with the prefix, resolves to null.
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

    /**
     * Resolves the action's "key" field through resolveValue, so DATA_PAIRS can bring any
     * variable, stored value or keyword into the chain.
     */
    fun getKeyValue(it: JSONObject): Any? {
        val key = it.getString("key")
        return resolveValue(key, emptyMap())
    }

    /**
     * Runs each inner array of "groups" in its own child bridge, one after another, each starting
     * from the same current value. It returns the list of their final values. A group that ends
     * with null is skipped, or, with returnOnError, makes the whole action return null at once. No
     * non-null result at all gives null.
     */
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

    /**
     * Without "conditions" the check is always true. With them, the operand rule from
     * runConditionalActions applies: a String current value, or otherwise the current value
     * through the last-value keyword.
     */
    suspend fun checkConditions(it: JSONObject): Any? {
        val check = if (it.has("conditions")) {
            evaluateRules(currentValue as? String, it.getJSONArray("conditions"), emptyMap())
        } else {
            true
        }
        return check
    }

    // Parses the last value as a document without pretty printing
    fun parseLastValue(): Document? {
        val html = currentValue as? String ?: return null
        return Jsoup.parse(html).apply {
            val settings = outputSettings()
            settings.prettyPrint(false)
            outputSettings(settings)
        }
    }

    /**
     * Reads the attribute named by "key" from the current value. A single Element, a Document
     * included, gives its attribute; Elements are reduced by fetchType; other types give null.
     * jsoup returns an empty string for a missing attribute, so LIST keeps an entry for every
     * element, and FIRST, LAST and INDEX can yield "".
     */
    fun fetchValues(it: JSONObject): Any? {
        val value = currentValue
        val key = it.getString("key")
        val fetchType = JsonUtils.getStringOrNull("fetchType", it)?.let { type -> SelectMode.valueOf(type) } ?: SelectMode.LIST
        return when (value) {
            is Element -> {
                value.attr(key)
            }
            is Elements -> {
                when (fetchType) {
                    SelectMode.LIST -> {
                        value.mapNotNull { doc ->
                            doc.attr(key)
                        }
                    }
                    SelectMode.FIRST -> {
                        value.firstOrNull()?.attr(key)
                    }
                    SelectMode.LAST -> {
                        value.lastOrNull()?.attr(key)
                    }
                    SelectMode.INDEX -> {
                        val index = it.getInt("index")
                        // INDEX uses the raw position in the Elements list and throws when it is
                        // out of range.
                        value[index]?.attr(key)
                    }
                }
            }
            is Document -> {
                 value.attr(key)
            }
            else -> null
        }
    }

    /**
     * Selects elements from the current value. A String current value is first parsed into a
     * Document and stored back into currentValue, so later actions see the Document even when the
     * selection finds nothing. "type" picks the lookup: tag name, class, first element with the
     * id, first match of a CSS query, or all matches of a CSS query. A non-Element current value
     * gives null, and an empty selector throws from Validate.notEmpty.
     */
    fun fetchSelection(it: JSONObject): Cloneable? {
        currentValue ?: return null
        val selectorType = SelectorType.valueOf(it.getString("type"))
        val resolvedSelector = resolveValue(it.getString("selector"), emptyMap())

        // The resolved selector must be a String; anything else, null included, throws here.
        val selector = resolvedSelector as String
        if (currentValue is String) {
            val doc = Jsoup.parse(currentValue as String)
            val settings = doc.outputSettings()
            settings.prettyPrint(false)
            doc.outputSettings(settings)
            currentValue = doc
        }
        val currentDoc = currentValue as? Element
        // Cases follow the declaration order of SelectorType
        val selectedValue: Elements? = when (selectorType.ordinal) {
            0 -> currentDoc?.let { doc ->
                Validate.notEmpty(selector)
                Collector.collect(Evaluator.Tag(Normalizer.normalize(selector)), doc)
            }
            1 -> currentDoc?.let { doc ->
                Validate.notEmpty(selector)
                Collector.collect(Evaluator.Class(selector), doc)
            }
            2 -> currentDoc?.let { doc ->
                Validate.notEmpty(selector)
                val parsed = Collector.collect(Evaluator.Id(selector), doc)
                // Only the first element carrying the id is kept, wrapped in a one-item Elements.
                val first = if (parsed.size > 0) parsed[0] as Element else null
                first?.let { element -> Elements(element) }
            }
            3 -> currentDoc?.let { doc ->
                Validate.notEmpty(selector)
                val evaluator = QueryParser.parse(selector)
                Collector.findFirst(evaluator, doc)?.let { element -> Elements(element) }
            }
            4 -> currentDoc?.let { doc ->
                Validate.notEmpty(selector)
                val evaluator = QueryParser.parse(selector)
                Validate.notNull(evaluator)
                Collector.collect(evaluator, doc)
            }
            else -> throw NoWhenBranchMatchedException()
        }

        // fetchType narrows the result. FIRST and LAST give one Element or null, and INDEX throws
        // when out of range. LIST, or no fetchType, returns all selected Elements.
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

    /**
     * Runs the current value as a script in a fresh QuickJs engine, which use closes afterwards,
     * and returns the result's toString. A null script result or a non-String current value gives
     * null.
     */
    fun evaluateScript(): String? {
        val scriptValue = currentValue
        if (scriptValue is String) {
            return QuickJs.create().use { client ->
                client.evaluate(scriptValue)?.toString()
            }
        }
        return null
    }

    /**
     * Runs one action and decides what becomes currentValue. It first applies the download skip
     * and beforeValidation, then dispatches on actionType, turning any exception other than
     * cancellation into a null result. A non-null result then feeds the action's own "actions"
     * list, unless the handler already ran it, and passes afterValidation and filterAfter. It
     * returns what currentValue then holds, except that failed validations and the skipping
     * USE_CONDITION branches return null and leave currentValue untouched.
     */
    suspend fun runActions(action: JSONObject): Any? {
        // Snapshot of the incoming value. beforeValidation tests it, while the handlers below read
        // this.currentValue.
        var currentValue: Any? = this.currentValue
        // In download mode, when the local download_link variable is true, actions flagged
        // ignoreForDownload clear the current value and return null.
        val isDownload = variables["animefanz.local.download_link"] as? Boolean ?: false
        if (isDownload && action.has("ignoreForDownload") && action.getBoolean("ignoreForDownload")) {
            this.currentValue = null
            return null
        }
        // A non-String current value is tested through the fallback to the current value, as in
        // runConditionalActions. A failing check returns null before any handler runs or
        // currentValue changes.
        if (action.has("beforeValidation")) {
            val anyArray: JSONArray = action.getJSONArray("beforeValidation")
            val validationResult = validate(this, currentValue as? String, anyArray)
            if (!(validationResult as Boolean)) return null
        }
        if (action.has("filterBefore") && currentValue != null && currentValue is Collection<*>) {
            currentValue = selectItems(action.getJSONObject("filterBefore"), currentValue as Collection<*>)
        }
        var validationResult: Any?
        // Set when the action already ran its own nested actions, so the "actions" pass below is skipped.
        val isRecurrent = Ref.BooleanRef()
        var actionError: Throwable? = null
        // Every handler writes validationResult. The catch turns any failure except cancellation
        // into null, so a broken action behaves like one that found nothing, while cancellation
        // still propagates.
        try {
            val string = action.getString("actionType")
            when (LinkTypes.parseActionType(string)) {
                ActionType.REQUEST_CONNECT -> { validationResult = sendRequest(action) }
                ActionType.EXTRACT_BETWEEN -> { validationResult = substringBetween(action) }
                ActionType.EXTRACT_BY_INDEX -> { validationResult = substringByIndex(action) }
                ActionType.TEXT_REPLACE -> { validationResult = replaceText(action) }
                ActionType.COMBINE_FIELDS -> { validationResult = buildText(action) }
                ActionType.SPLIT_TEXT -> { validationResult = splitValue(action) }
                ActionType.EXECUTE_SCRIPT -> { validationResult = evaluateScript() }
                ActionType.PARSE_ITEM -> { validationResult = parseLastValue() }
                // Takes the text of a single Element, or of an Elements list holding exactly one
                // element; an Elements list of any other size gives null.
                ActionType.GET_PAGE_DETAILS -> {
                    validationResult = when (val value = this.currentValue) {
                        is Element -> value.text()
                        is Elements -> {
                            if (value.size == 1) {
                                (value[0] as Element).text()
                            }else{
                                null
                            }
                        }
                        else -> null
                    }
                }
                ActionType.SELECT_ONE -> { validationResult = fetchSelection(action) }
                ActionType.SELECT_ALL -> { validationResult = fetchValues(action) }
                // A true condition runs ifActions, if given, from the current value and stores the
                // result at once. A false condition follows elseType, SKIP by default. The SKIP,
                // KEEP_VALUE and CONTINUE-without-elseActions paths return immediately, bypassing
                // afterValidation, the filters and the nested actions list.
                ActionType.USE_CONDITION -> {
                    val ifResult = checkConditions(action)
                    if (ifResult as Boolean) {
                        if (action.has("ifActions")) {
                            this.currentValue = performActions(action, "ifActions")
                            validationResult = this.currentValue
                        } else {
                            validationResult = this.currentValue
                        }
                    }else{
                        val elseType = JsonUtils.getStringOrNull("elseType", action)
                        when (elseType?.let { LinkTypes.parseElseType(it) } ?: ElseType.SKIP) {
                            ElseType.CONTINUE -> {
                                if (action.has("elseActions")) {
                                    this.currentValue = performActions(action, "elseActions")
                                    validationResult = this.currentValue
                                } else {
                                    return null
                                }
                            }
                            ElseType.KEEP_VALUE -> {
                                return this.currentValue
                            }
                            ElseType.SKIP -> {
                                return null
                            }
                        }
                    }
                }
                // FOR_CONDITION, CALL_COMPONENT, FOR_EACH and ASYNC_ACTIONS read "actions"
                // themselves, so isRecurrent keeps the pass after the when from running that list
                // again on their result. FOR_CONDITION walks the current collection,
                // CALL_COMPONENT counts with an end read once, and FOR_EACH re-reads the end after
                // each pass.
                ActionType.FOR_CONDITION -> {
                    validationResult = runLoopActions(action)
                    isRecurrent.element = true
                }
                ActionType.CALL_COMPONENT -> {
                    validationResult = evaluateAction(this, action)
                    isRecurrent.element = true
                }
                ActionType.FOR_EACH -> {
                    validationResult = runLoop(action, true)
                    isRecurrent.element = true
                }
                ActionType.ACTION_GROUPS -> { validationResult = runGroups(action) }
                ActionType.IF_FAILED -> { validationResult = performAlternatives(action) }
                ActionType.CONDITIONAL_VALUE -> { validationResult = runConditionalActions(action) }
                ActionType.CONCAT_ITEMS -> { validationResult = joinList(action) }
                ActionType.GET_REMOTE_VALUES -> { validationResult = getFromJson(action) }
                ActionType.PAUSE_WITH_LIMIT -> { validationResult = waitWithTimeout(action) }
                ActionType.GET_INNER_MARKUP -> { validationResult = getHtml(action) }
                ActionType.LOAD_CONTENT -> { validationResult = parseContent(action) }
                ActionType.ENCODE_BASE64 -> { validationResult = encodeOrDecodeBase64(action) }
                ActionType.ENCODE_URL -> { validationResult = encodeOrDecodeUrl(action) }
                ActionType.TEXT_CONTENT -> { validationResult = getString(action) }
                ActionType.NUMBER_VALUE -> { validationResult = getDouble(action) }
                ActionType.EPOCH_TIME -> { validationResult = getLong(action) }
                ActionType.CHAR_COUNT -> { validationResult = getChar(action) }
                ActionType.FIND_PATTERN -> { validationResult = getRegex(action) }
                ActionType.ASYNC_ACTIONS -> {
                    validationResult = runNestedActions(this, action)
                    isRecurrent.element = true
                }
                ActionType.PLAIN_TEXT -> {
                    val string3 = action.getString("content")
                    validationResult = resolveValue(this, string3)
                }
                ActionType.SAVE_TO_HOLDER -> { validationResult = storeFromJson(action) }
                ActionType.DATA_PAIRS -> { validationResult = getKeyValue(action) }
                ActionType.GENERATE_EMBED -> { validationResult = addLink(action) }
                ActionType.TEXT_TRANSFORM -> { validationResult = callRemote(action) }
                ActionType.SIMPLE_MATH -> { validationResult = calculate(action) }
                // Waits "milliSeconds" and passes the current value through unchanged. Like any
                // suspending delay, the wait ends early if the coroutine is cancelled.
                ActionType.get_DATE_TIMESTAMP -> {
                    delay(action.getLong("milliSeconds"))
                    validationResult = this.currentValue
                }
                ActionType.DATA_QUERY -> { validationResult = fetchItems(action) }
                // Gives this bridge a fresh cacheValues map, unless ignoreReplace is true and a
                // map already exists. This bridge, and the child bridges it creates from now on,
                // then stop seeing the earlier parent-scoped values. The parent bridge keeps its
                // own reference, so entries stored afterwards do not reach it.
                ActionType.TRIM_VALUE ->{
                    if ((!action.has("ignoreReplace") || !action.getBoolean("ignoreReplace")) || cacheValues == null) {
                        cacheValues = ConcurrentHashMap()
                    }
                    validationResult = this.currentValue
                }
                ActionType.MANIPULATE_STRING -> {
                    validationResult = removeChars(action)
                }
                ActionType.GET_CURRENT_DATETIME -> {
                    validationResult = formatNow(action)
                }
                ActionType.FORMAT_DATE -> {
                    validationResult = formatDateValue(action)
                }
                ActionType.FORMAT_DATETIME -> {
                    validationResult = formatDateTimeValue(action)
                }
                ActionType.CHANGE_CASE -> {
                    validationResult = changeCase(action)
                }
                ActionType.APPLY_TABSITE -> {
                    validationResult = JsonUtils.applyAction(
                        this,
                        action,
                        this.currentValue
                    )
                }
            }
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) throw throwable
            actionError = throwable
            validationResult = null
        }
        // LogDispatcher.clear runs once after any handler failure. The error itself is not used
        // beyond this point.
        if (actionError != null) {
            LogDispatcher.clear()
        }
        // Generic nested pass. A String result is run through the action's "actions" in one child
        // bridge, and a List result runs them once per non-null element. Any other result type,
        // such as an Element, skips the list and is kept as it is.
        var originalAction = validationResult
        if (originalAction != null && !isRecurrent.element && action.has("actions")) {
            if (originalAction as? List<*> == null) {
                if (originalAction is String) {
                    val anyArray: JSONArray = action.getJSONArray("actions")
                    val runner = WebBridge(
                        context,
                        coroutineContext,
                        variables,
                        anyArray,
                        originalAction,
                        container,
                        cacheValues
                    )

                    runner.launchJob(false).join()
                    originalAction = runner.currentValue
                }
            } else {
                val collection  = Ref.ObjectRef<Any>()
                collection .element = ArrayList<Any>()
                val items = originalAction as Iterable<*>
                for (item in items) {
                    if (item != null) {
                        val anyArray: JSONArray = action.getJSONArray("actions")
                        val runner = WebBridge(
                            context,
                            coroutineContext,
                            variables,
                            anyArray,
                            item,
                            container,
                            cacheValues
                        )

                        runner.launchJob(false).join()
                        val value = runner.currentValue
                        if (value != null) {
                            (collection.element as? MutableList<Any?>)?.add(value)
                        } else {
                            originalAction = null
                        }
                    }
                }

                (collection.element as? List<*>)?.let { if (it.isEmpty()) collection.element = null }
                // The result becomes the list of non-null element outcomes, or null when none
                // remain.
                originalAction = collection.element
            }
        }
        // afterValidation tests the processed result itself, of any type, rather than a String
        // copy; a null result falls back to the current value as operand. A failing check returns
        // null without changing currentValue.
        if (action.has("afterValidation")) {
            val anyArray: JSONArray = action.getJSONArray("afterValidation")
            validationResult = validate(this, originalAction, anyArray)
            if (!(validationResult as Boolean)) return null
        }

        // filterAfter applies only to a Collection result, and its selection replaces the result.
        if (action.has("filterAfter") && originalAction != null && originalAction is Collection<*>) {
            validationResult = selectItems(action.getJSONObject("filterAfter"), originalAction as Collection<*>)
            originalAction = validationResult
        }
        // With ignoreIt the action runs only for its side effects, such as stores or collected
        // links. Its result is dropped and the current value is returned.
        if (action.has("ignoreIt") && action.getBoolean("ignoreIt")) {
            return this.currentValue
        }
        if (originalAction == null && action.has("ignoreOnError") && action.getBoolean("ignoreOnError")) {
            return this.currentValue
        }
        // By default the result replaces currentValue, null included. With tempAction true a null
        // result still clears currentValue, but a non-null result is discarded and the earlier
        // value carries on to the next action.
        if (!action.has("tempAction") || !action.getBoolean("tempAction")) {
            this.currentValue = originalAction
            return this.currentValue
        }
        if (originalAction == null) {
            this.currentValue = null
            return null
        }

        return this.currentValue
    }

    /** 选中 List 中的的项目 */
    suspend fun selectItems(actionParam: JSONObject, inputs: Collection<Any?>): Any? {
        // Each element must be a String, because it is cast before testing, and null elements
        // never pass. Every element is tested with resolveList, so rule operands default to that
        // element.
        if (inputs.isEmpty()) return null
        val validations = actionParam.getJSONArray("validations")
        // An absent fetchType falls back to LIST
        val fetchType = JsonUtils.optStringOrNull("fetchType", actionParam)
        val mode = fetchType?.let { SelectMode.valueOf(it) } ?: SelectMode.LIST
        return when (mode) {
            SelectMode.FIRST -> {
                inputs.firstOrNull { c ->
                    c?.takeIf { resolveList(this, it as String, validations) } != null
                }
            }

            SelectMode.LAST -> {
                inputs.lastOrNull { c ->
                    c?.takeIf { resolveList(this, it as String, validations) } != null
                }
            }

            // INDEX counts among the elements that passed, not among all inputs, and throws when
            // out of range.
            SelectMode.INDEX -> {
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

    /**
     * Returns true only when every rule passes; an empty rules array passes. A String "content" is
     * resolved with extraData, an optional index picks one element of a List content, and other
     * JSON values are used raw. The operand defaults to defaultValue, or to the current value when
     * that is null; an "operand" field other than the last-value keyword replaces it. An operand
     * that resolves to null makes the check false before its type is examined, which a "not" rule
     * then turns into a pass.
     */
    suspend fun evaluateRules(
        defaultValue: Any?,
        rules: JSONArray,
        extraData: Map<String, Any?>
    ): Boolean {
        for (i in 0 until rules.length()) {
            val rule = rules.getJSONObject(i)
            val isNot = rule.has("not") && rule.getBoolean("not")
            val rawContent = if (rule.has("content")) rule.get("content") else null
            val contentRaw = when (rawContent) {
                is String -> resolveValue(rawContent, extraData)
                else -> rawContent
            }
            val content = if (rule.has("index") && contentRaw is List<*>) {
                contentRaw[rule.getInt("index")]
            } else {
                contentRaw
            }
            val operand = Ref.ObjectRef<Any?>()
            operand.element = defaultValue ?: resolveValue("animefanz.lastvalue", emptyMap())
            val result = run {
                if (rule.has("operand") && rule.getString("operand") != "animefanz.lastvalue") {
                    val resolvedOperand = resolveValue(rule.getString("operand"), extraData) ?: return@run false
                    operand.element = resolvedOperand
                }
                operand.element ?: return@run false
                // Branch on the ordinal of the validation type. For "logic", ordinal 0 needs every item
                // to match, 1 needs any item to match and 2 needs no item to match.
                when (EnumValues.ordinal(parseValidationType(rule.getString("type")))) {
                    // Ordinal 0 checks URL syntax with URLUtil.isValidUrl. A non-String operand is
                    // passed as null.
                    0 -> URLUtil.isValidUrl(operand.element as? String)
                    // Ordinal 1 asks NetworkClient.checkUrlAvailable about the operand, sending
                    // the "header" entries with their String values resolved first.
                    1 -> {
                        val headers = mutableMapOf<String, Any?>()
                        if (rule.has("header")) {
                            headers.putAll(JsonUtils.toMap(rule.getJSONObject("header")) { key, value ->
                                key to (if (value is String) resolveValue(value, emptyMap()) else value)
                            })
                        }
                        NetworkClient.checkUrlAvailable(operand.element as? String, headers as LinkedHashMap<String, String>)
                    }

                    // Ordinal 2 is a contains test against content. Plain matching ignores case
                    // unless useCase is true. With regex true, content is compiled as a Pattern
                    // from the listed RegexOption flags, and useCase plays no part. A null content
                    // or a non-String operand fails.
                    2 -> {
                        val actualText = operand.element as? String
                        val caseInsensitive = !(rule.has("useCase") && rule.getBoolean("useCase"))
                        val useRegex = rule.has("regex") && rule.getBoolean("regex")
                        val regexOptions = JsonUtils.getRegexOptions(rule)?.map {
                            RegexOption.valueOf(it)
                        }?.toSet() ?: emptySet()
                        run {
                            if (content == null || actualText == null) return@run false
                            when (content) {
                                is String -> {
                                    if (useRegex) {
                                        // The flags are OR-ed Pattern values. When
                                        // CASE_INSENSITIVE (2) is among them, UNICODE_CASE (64) is
                                        // added so that case folding also covers non-ASCII
                                        // letters.
                                        val pattern = Pattern.compile(content, regexOptions.fold(0) { acc, option ->
                                            acc or option.value
                                        }.let { if ((it and 2) != 0) it or 64 else it })
                                        return@run pattern.matcher(actualText).find()
                                    }
                                    return@run actualText.contains(content, ignoreCase = caseInsensitive)
                                }

                                is Regex -> content.containsMatchIn(actualText)

                                is JSONArray -> {
                                    // With an array content each entry is tested in turn, and the
                                    // logic ordinal combines the results. For all, the first miss
                                    // fails; for any, the first hit passes; for none, the first
                                    // hit fails. Entries ["mp4", "m3u8"] against "video.m3u8" fail
                                    // under all, pass under any and fail under none. An empty
                                    // array fails.
                                    if (content.length() > 0) {
                                        val logic = if (rule.has("logic")) parseLogicOperator(rule.getString("logic")) else 1
                                        var result = false
                                        for (k in 0 until content.length()) {
                                            val item = content.getString(k)
                                            val matches = if (useRegex) {
                                                Pattern.compile(item, regexOptions.fold(0) { acc, option ->
                                                    acc or option.value
                                                }.let { if ((it and 2) != 0) it or 64 else it }).matcher(actualText).find()
                                            } else {
                                                actualText.contains(item, ignoreCase = caseInsensitive)
                                            }
                                            when (EnumValues.ordinal(logic)) {
                                                0 -> if (!matches) return@run false
                                                1 -> if (matches) {
                                                    result = true
                                                    break
                                                } else continue

                                                2 -> if (matches) return@run false
                                                else -> continue
                                            }
                                            // Reached only when the all or none case lets an entry
                                            // through; it records that at least one entry was
                                            // checked.
                                            result = true
                                        }
                                        return@run result
                                    }
                                    return@run false
                                }

                                else -> return@run false
                            }
                        }
                    }

                    // Ordinal 3 accepts a non-blank String containing no space, dot, slash,
                    // ampersand, question mark or backslash: "abc123" passes, while "a.b" fails.
                    3 -> operand.element?.let { value ->
                        (value as? String)?.let {
                            !it.isBlank() &&
                                !it.contains(" ", false) &&
                                !it.contains(".", false) &&
                                !it.contains("/", false) &&
                                !it.contains("&", false) &&
                                !it.contains("?", false) &&
                                !it.contains("\\", false)
                        }
                    } ?: false

                    // Ordinal 4 passes when the operand is a String that parses as a Long: "42"
                    // passes and "4.2" fails.
                    4 -> operand.element?.let { value ->
                        (value as? String)?.let { it.toLongOrNull() }
                    } != null

                    // Ordinal 5 is a case-sensitive prefix test. An array content is combined by
                    // the same all, any or none logic. Content and operand must both be Strings,
                    // otherwise the check fails.
                    5 -> operand.element?.let { value ->
                        when {
                            content is String && value is String -> {
                                value.startsWith(content, false)
                            }

                            content is JSONArray && value is String -> {
                                if (content.length() > 0) {
                                    val logic = if (rule.has("logic")) parseLogicOperator(rule.getString("logic")) else 1
                                    var result = false
                                    for (k in 0 until content.length()) {
                                        val matches = (operand.element as String).startsWith(
                                            content.getString(k),
                                            false
                                        )
                                        when (EnumValues.ordinal(logic)) {
                                            0 -> if (!matches) return@let false
                                            1 -> if (matches) {
                                                result = true
                                                break
                                            } else continue

                                            2 -> if (matches) return@let false
                                            else -> continue
                                        }
                                        result = true
                                    }
                                    result
                                } else false
                            }

                            else -> false
                        }
                    } ?: false

                    // Ordinal 6 passes for a non-blank String operand.
                    6 -> operand.element?.let { value ->
                        (value as? String)?.let { !it.isBlank() }
                    } ?: false

                    // Ordinal 7 passes for a non-empty Kotlin collection, gson JsonArray or
                    // org.json JSONArray. Strings and all other types fail.
                    7 -> when {
                        operand.element is Collection<*> -> {
                            (operand.element as Collection<*>).isNotEmpty()
                        }

                        operand.element is p_2 -> {
                            (operand.element as p_2).size() > 0
                        }

                        operand.element is JSONArray -> {
                            (operand.element as JSONArray).length() > 0
                        }

                        else -> false
                    }

                    // Ordinal 8 is equality, relaxed to a case-insensitive comparison when both
                    // sides are Strings. A number in the JSON content does not equal the same
                    // digits held in a String operand.
                    8 -> content == operand.element || (content is String && operand.element is String && content.equals(operand.element as String, ignoreCase = true))
                    // Ordinals 9 to 12 parse both sides as Double and compare content to operand,
                    // with content on the left: content "10" with operand "3" passes ordinal 9 (10
                    // > 3). Both must be numeric Strings, otherwise the cast or the parse throws
                    // out of evaluateRules.
                    9 -> (content as String).toDouble() > (operand.element as String).toDouble()
                    10 -> (content as String).toDouble() < (operand.element as String).toDouble()
                    11 -> (content as String).toDouble() >= (operand.element as String).toDouble()
                    12 -> (content as String).toDouble() <= (operand.element as String).toDouble()
                    // Ordinal 13 matches a regular expression built from content, with optional
                    // RegexOption names, against the operand's toString. org.json and gson arrays
                    // are turned into lists, and a Kotlin Iterable operand is used as it is; their
                    // items are each matched under the all, any or none logic.
                    13 -> {
                        val regexOptions = JsonUtils.getRegexOptions(rule)?.map {
                            RegexOption.valueOf(it)
                        }?.toSet() ?: emptySet()
                        val pattern = when {
                            content is String -> Regex(content, regexOptions)
                            content is Regex -> content
                            else -> null
                        }
                        if (pattern == null) return@run false
                        val logic = if (rule.has("logic")) parseLogicOperator(rule.getString("logic")) else 1
                        val contents = when (operand.element) {
                            is JSONArray -> {
                                val kotlinList = mutableListOf<Any?>()
                                val array = operand.element as JSONArray
                                for (j in 0 until array.length()) {
                                    kotlinList.add(array.get(j))
                                }
                                kotlinList
                            }

                            else -> {
                                if (operand.element is p_2) {
                                    (operand.element as Iterable<*>).toList()
                                } else {
                                    operand.element
                                }
                            }
                        }
                        val match: (Any?) -> Boolean = { item -> pattern.containsMatchIn(item.toString()) }
                        when (contents) {
                            is Iterable<*> -> {
                                var result = false
                                for (item in contents) {
                                    val matches = match(item)
                                    when (EnumValues.ordinal(logic)) {
                                        0 -> if (!matches) return@run false
                                        1 -> if (matches) {
                                            result = true
                                            break
                                        } else continue

                                        2 -> if (matches) return@run false
                                        else -> continue
                                    }
                                    result = true
                                }
                                result
                            }

                            else -> match(contents)
                        }
                    }

                    else -> false
                }
            }
            // A rule marked "not" passes when its check fails.
            if (result == isNot) {
                return false
            }
        }
        return true
    }

    /**
     * Stores a value described by the action and passes the current value through unchanged.
     * "value" defaults to the last-value keyword, so without it the current value itself is
     * stored. "expiry" is resolved and accepted as a Long or a numeric String of seconds; anything
     * else means no expiry.
     */
    fun storeFromJson(json: JSONObject): Any? {
        // A missing type, or one parsed as 0, falls back to type 4.
        val type =
            JsonUtils.getStringOrNull("type", json)?.let { parseValueStoreType(it) }?.takeIf { it != 0 } ?: 4
        val force = json.has("force") && json.getBoolean("force")
        storeValue(
            json.getString("key"), JsonUtils.getStringOrNull("value", json) ?: "animefanz.lastvalue", type, force,
            JsonUtils.getStringOrNull("expiry", json)?.let { value ->
                when (val parsed = resolveValue(value, emptyMap())) {
                    is Long -> parsed
                    is String -> parsed.toLongOrNull()
                    else -> null
                }
            })
        return currentValue
    }

    /**
     * Resolves key and value, then writes to the store chosen by type: 1 App stored values, 2
     * preferences, 3 shared variables, 4 this bridge's cache2, 5 cacheValues, 6 cache. Any other
     * type does nothing. A null value without forceStore changes nothing; with forceStore it
     * removes the key from the chosen store.
     */
    fun storeValue(iKey: String, value: String?, type: Int, forceStore: Boolean, expiry: Long?) {

        // The key is resolved too. A prefixed key whose current value is a String is replaced by
        // that String, while a key that resolves to null or a non-String keeps its literal text.
        val resolvedKey = resolveValue(iKey, mapOf())?.let { it as? String }?: iKey
        // Long and Int values are stored as their decimal text, so a counter of 3 is kept as "3".
        val resolvedValue = value?.let { resolveValue(it, mapOf()) }?.let {
            when (it) {
                is Long -> it.toString()
                is Int -> it.toString()
                else -> it
            }
        }

        if (resolvedValue == null && !forceStore) return
        when (type) {
            // Without "||" the name gets the preference prefix, matching what resolveValue looks
            // up. Only String values are written, so a non-String value such as a list removes the
            // preference instead. The expiry is stored under name:expiry as UTC epoch seconds of
            // now plus expiry seconds, and a write without expiry leaves any earlier expiry entry
            // in place.
            2 -> { //Shared pref
                val sharedPrefKey = if (resolvedKey.contains("||")) {
                    resolvedKey.split("||").last()
                } else {
                    "animefanz.pref.$resolvedKey"
                }
                App.instance
                val preferences = App.prefs()
                when (val value = resolvedValue as? String) {
                    null -> preferences.editor.remove(sharedPrefKey).commit()
                    else -> {
                        preferences.editor.putString(sharedPrefKey, value).commit()
                        if (expiry != null) {
                            preferences.editor.putLong(
                                "$sharedPrefKey:expiry",
                                LocalDateTime.now(ZoneOffset.UTC).plusSeconds(expiry).toEpochSecond(ZoneOffset.UTC)
                            ).commit()
                        }
                    }
                }
            }
            3 -> { //Store
                // The variables map is shared, so the value is seen by every bridge in the tree,
                // the parent included.
                if (resolvedValue != null) {
                    variables[resolvedKey] = resolvedValue
                } else {
                    variables.remove(resolvedKey)
                }
            }
            // Type 4 writes cache2, which only this bridge's later actions see. It is the default
            // type used by storeFromJson.
            4 -> {
                if (resolvedValue != null) {
                    cache2[resolvedKey] = resolvedValue
                } else cache2.remove(resolvedKey)
            }

            // Type 5 writes cacheValues, which is shared with the child bridges built from this
            // one. When cacheValues is null nothing is stored.
            5 -> {
                if (resolvedValue != null) {
                    cacheValues?.put(resolvedKey, resolvedValue)
                } else cacheValues?.remove(resolvedKey)
            }

            // Type 6 writes cache, which is null in child bridges created here, so in them it
            // stores nothing.
            6 -> {
                if (resolvedValue != null) {
                    cache?.put(resolvedKey, resolvedValue)
                } else cache?.remove(resolvedKey)
            }

            // Type 1 writes the App stored values, read through the global prefix. With an expiry,
            // the UTC deadline is now plus expiry seconds; a write without expiry keeps any
            // earlier deadline for the key.
            1 -> {
                if (resolvedValue != null) {
                    App.storedValues[resolvedKey] = resolvedValue
                    if (expiry != null) {
                        App.storedValueExpiries[resolvedKey] = LocalDateTime.now(ZoneOffset.UTC).plusSeconds(expiry)
                    }
                }
                else {
                    App.storedValues.remove(resolvedKey)
                    App.storedValueExpiries.remove(resolvedKey)

                }
            }

            else -> {
                //No other types
            }
        }
    }

    /**
     * Splits the content, or the current value, on the resolved delimiter; "fetchType" is required
     * here. "a,b,c" with delimiter "," gives [a, b, c], b for INDEX 1 and c for LAST. split always
     * returns at least one part, so FIRST yields the whole text when the delimiter is absent. A
     * non-String delimiter or source gives null.
     */
    fun splitValue(action: JSONObject): Any? {
        val delimiter = action.getString("delimiter")
        val delimiterResolved = resolveValue(delimiter, mapOf()) as? String ?: return null
        val fetchType = action.getString("fetchType")
        val type = SelectMode.valueOf(fetchType)
        val content =
            (getStringOrNull("content", action)?.let { resolveValue(it, mapOf()) } as? String) ?: currentValue as? String
            ?: return null
        val split = content.split(delimiterResolved)
        return when (type) {
            SelectMode.LIST -> split
            SelectMode.FIRST -> split.first()
            SelectMode.LAST -> split.lastOrNull()
            SelectMode.INDEX -> split[action.getInt("index")]
        }
    }

    /**
     * Launches this bridge's action list on Dispatchers.IO; every caller here joins the returned
     * Job to wait for it. forceRefresh becomes the flag that makes the list await every registered
     * async deferred before it finishes.
     */
    fun launchJob(forceRefresh: Boolean) = launch(Dispatchers.IO) {
        runActions(this@WebBridge, forceRefresh)
    }

    /**
     * Uses Locale.ROOT so the result does not depend on the device language. Non-String values
     * give null.
     */
    fun changeCase(action: JSONObject): String? {
        val toUpper = action.getBoolean("upper")
        val currentValue = currentValue
        return when {
            currentValue is String && toUpper -> currentValue.uppercase(Locale.ROOT)
            currentValue is String -> currentValue.lowercase(Locale.ROOT)
            else -> null
        }
    }

    /**
     * Trims characters from the operand, or from the current value, one content character at a
     * time and in order. For example, "_-ab-_" with content "-_" is unchanged by the '-' pass,
     * because it starts with '_'; the '_' pass then leaves "-ab-".
     */
    fun removeChars(action: JSONObject): String? {
        val origOp = (if (action.has("content")) {
            val content = action.getString("content")
            resolveValue(content, mapOf()) as? String
        } else null)
        val op = (if (action.has("operand")) {
            val operandString = action.getString("operand")
            val operandResolved = resolveValue(operandString, mapOf())
            operandResolved as? String
        } else {
            (currentValue as? String)
        }) ?: return null
        // Trim the given chars, or whitespace when none are given
        var cv = op
        if (origOp == null || origOp.isBlank()) {
            return cv.trim()
        } else {
            for (i in origOp.toCharArray()) {
                cv = cv.trim(i)
            }
            return cv
        }
    }

    /**
     * Calls the app API through ApiClient: GET or POST on the resolved path, with the "params"
     * values resolved. Other request types return null at once, and a failed call returns null
     * after LogDispatcher.clear.
     */
    suspend fun callRemote(action: JSONObject): q_2? {
        val rawPath = action.getString("path")
        val path = resolveValue(rawPath, mapOf()) as String
        val typeString = action.getString("type")
        val type = typeString.parseNetworkRequestType()
        val args = mutableMapOf<String, Any?>()
        if (action.has("params")) {
            args += action.getJSONObject("params").toMap {
                resolveValue(it, mapOf())
            }
        }
        val tmp = runCatching {
            when (type) {
                NetworkRequestType.GET -> (ApiClient.getApi() as AnimeApi).getMobilePath(path, args as MutableMap<String, String>)
                NetworkRequestType.POST -> (ApiClient.getApi() as AnimeApi).postMobilePath(path, args as MutableMap<String, String>)
                else -> return null
            }
        }
        if (tmp.isFailure) {
            LogDispatcher.clear()
        }
        return tmp.getOrNull()
    }

    /**
     * Builds a WebActionHandler on the main thread for the resolved url and webActions, waits for
     * scheduleJob up to the timeout, and then calls postToMainThread whether or not the wait
     * finished. "timeout" is in seconds, so 15 becomes 15000 ms. When it is missing or unreadable
     * the wait is 60000 ms, and a timeout returns null.
     */
    suspend fun waitWithTimeout(action: JSONObject): Any? {
        val handler = withContext(Dispatchers.Main) {
            WebActionHandler(
                context, parentCoroutineContext, variables as ConcurrentMap<String, Any>, resolveValue(action.getString("url")) as? String,
                ArrayList(action.getJSONArray("webActions").toValueList<Any>()), this@WebBridge, cacheValues as ConcurrentMap<String, Any>?,
                JsonUtils.optString("userAgent", action)
            )
        }

        val timeout = runCatching {
            action.getLong("timeout").toDuration(DurationUnit.SECONDS).inWholeMilliseconds
        }.onFailure {
            it.printStackTrace()
        }.getOrNull() ?: 60000L
        val result = withTimeoutOrNull(timeout) {
            handler.scheduleJob()
        }
        handler.postToMainThread()
        return result
    }

    /**
     * Applies the operator to two operands cast to castType. The first comes from "content" or the
     * current value, the second from "second" or the current value, so leaving both out combines
     * the current value with itself. Strings are parsed; other values must already have the cast
     * type. Int, content "7", second "2" and Div give 3.
     */
    fun calculate(action: JSONObject): Number? {
        val secondC = if (action.has("content")) {
            val content = action.getString("content")
            resolveValue(content, mapOf<String, Any?>())
        } else currentValue
        val first = (secondC ?: return null)

        val second = if (action.has("second")) {
            val secondStr = action.getString("second")
            val secondV = resolveValue(secondStr, mapOf())
            secondV
        } else currentValue
        second ?: return null
        val castType = action.getString("castType")
        val type = castType.parseCastType()
        val operator = action.getString("operator")
        val op = operator.parseOperatorType()
        return when (type) {
            NumberType.Int -> {
                val firstResolved = if (first is String) {
                    first.toInt()
                } else {
                    first as Int
                }
                val secondResolved = if (second is String) {
                    second.toInt()
                } else second as Int
                // Int and Long arithmetic wraps on overflow, and division by zero throws. In the
                // Double case, division by zero gives Infinity or NaN instead.
                when (op) {
                    OperatorType.Add -> firstResolved + secondResolved
                    OperatorType.Sub -> firstResolved - secondResolved
                    OperatorType.Div -> firstResolved / secondResolved
                    OperatorType.Mul -> firstResolved * secondResolved
                }
            }
            NumberType.Long -> {
                val firstResolved = if (first is String) {
                    first.toLong()
                } else {
                    first as Long
                }
                val secondResolved = if (second is String) {
                    second.toLong()
                } else second as Long
                when (op) {
                    OperatorType.Add -> firstResolved + secondResolved
                    OperatorType.Sub -> firstResolved - secondResolved
                    OperatorType.Div -> firstResolved / secondResolved
                    OperatorType.Mul -> firstResolved * secondResolved
                }
            }
            NumberType.Double -> {
                val firstResolved = if (first is String) {
                    first.toDouble()
                } else {
                    first as Double
                }
                val secondResolved = if (second is String) {
                    second.toDouble()
                } else second as Double
                when (op) {
                    OperatorType.Add -> firstResolved + secondResolved
                    OperatorType.Sub -> firstResolved - secondResolved
                    OperatorType.Div -> firstResolved / secondResolved
                    OperatorType.Mul -> firstResolved * secondResolved
                }
            }
            // Kotlin's operators widen Byte operands, so the Byte case returns an Int: 100 + 100
            // gives 200, not a wrapped byte.
            NumberType.Byte -> {
                val firstResolved = if (first is String) {
                    first.toByte()
                } else {
                    first as Byte
                }
                val secondResolved = if (second is String) {
                    second.toByte()
                } else second as Byte
                when (op) {
                    OperatorType.Add -> firstResolved + secondResolved
                    OperatorType.Sub -> firstResolved - secondResolved
                    OperatorType.Div -> firstResolved / secondResolved
                    OperatorType.Mul -> firstResolved * secondResolved
                }
            }
        }
    }

    /**
     * Base64 with Base64.DEFAULT, which adds line breaks to long encoded output. Decoding accepts
     * a String or a ByteArray; encoding accepts only a ByteArray, so a String to encode gives
     * null. "toString" chooses a UTF-8 String over the raw bytes.
     */
    fun encodeOrDecodeBase64(action: JSONObject): Serializable? {
        val first = if (action.has("content")) {
            val input = action.getString("content")
            resolveValue(input, mapOf<String, Any?>())
        } else currentValue
        val decode = action.getBoolean("decode")
        val asString = action.getBoolean("toString")
        return if (decode) {
            when (first) {
                is String -> {
                    val tmp = Base64.decode(first, Base64.DEFAULT)
                    if (asString) {
                        String(tmp, Charsets.UTF_8)
                    } else tmp
                }
                is ByteArray -> {
                    val tmp = Base64.decode(first, Base64.DEFAULT)
                    if (asString) {
                        String(tmp, Charsets.UTF_8)
                    } else tmp
                }
                else -> null
            }
        } else {
            when (first) {
                is ByteArray -> {
                    val tmp = Base64.encode(first, Base64.DEFAULT)
                    if (asString) {
                        String(tmp, Charsets.UTF_8)
                    } else tmp
                }
                else -> null
            }
        }
    }

    /**
     * Wraps the value in the resolved "start" and "end" texts, each becoming empty when it yields
     * null: "x" with start "[" and end "]" gives "[x]". A "content" that does not resolve to a
     * String gives null. The current value, when used, is inserted through toString whatever its
     * type.
     */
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

    /**
     * URL-encodes or decodes as UTF-8 form data, where a space becomes '+': "a b&c" encodes to
     * "a+b%26c". A ByteArray is first read as UTF-8 text, and other types give null.
     */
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
     * Counted loop from "loopStart" to "loopEnd". Each step runs the action's "actions" in a child
     * bridge, always starting from the same value ("content" or the current value). With indexKey
     * set, the step number is stored as text in cacheValues before each pass. Results are
     * collected as in runLoopActions: FIRST returns the first non-null result, returnOnError stops
     * at a null, and an end-loop event breaks the loop.
     */
    suspend fun runLoop(action: JSONObject, init: Boolean): Any? {
        if (currentValue == null) return null

        val actions = action.getJSONArray("actions")
        val returnOnError = if (action.has("returnOnError")) action.getBoolean("returnOnError") else false
        val fetchType = JsonUtils.optString("fetchType", action)?.let { SelectMode.valueOf(it) }
            ?: SelectMode.LIST
        val list = ArrayList<Any>()

        // loopStart must resolve to a String holding an integer; any other result throws.
        var i = (resolveValue(action.getString("loopStart"), emptyMap<String, Any?>()) as String).toInt()
        val value = if (action.has("content")) resolveValue(
            action.getString("content"), emptyMap<String, Any?>()
        ) else currentValue

        val indexKey = JsonUtils.optString("indexKey", action)

        // Without init the end bound is read once up front; with init it is read again after every pass
        val fixedEnd = if (init) null
        else resolveValue(action.getString("loopEnd"), emptyMap<String, Any?>()).toString().toInt()

        // With a fixed end the loop runs only when start <= end and includes both ends: start 1
        // and end 3 run steps 1, 2 and 3. With init true the body always runs at least once: start
        // 1 with end 0 runs step 1, then 2 > 0 stops it.
        if (fixedEnd == null || i <= fixedEnd) {
            while (true) {
                if (!indexKey.isNullOrBlank()) {
                    // cacheValues is created here when absent, so this bridge and the children
                    // built afterwards share the new map.
                    if (cacheValues == null) cacheValues = ConcurrentHashMap()
                    storeValue(indexKey, i.toString(), 5, false, null)
                }

                val interpreter = WebBridge(
                    context,
                    this.coroutineContext,
                    variables,
                    actions,
                    value,
                    container,
                    cacheValues,
                )

                interpreter.launchJob(false).join()

                val result =
                    interpreter.currentValue.let { it as? SpecialEvent ?: it }

                val value = when (result) {
                    is SpecialEvent -> result.lastValue
                    else -> result
                }

                if (value != null) {
                    if (fetchType == SelectMode.FIRST) return value
                    list.add(value)
                } else if (returnOnError) {
                    return null
                }

                if (result is SpecialEvent && result.type == "animefanz.app.endloop") break

                // The fixed end breaks on equality before incrementing. An end below the start is
                // therefore handled by the check before the loop, not here.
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

        if (list.isEmpty()) return null

        return when (fetchType) {
            SelectMode.LAST -> list.last()
            SelectMode.INDEX -> list[action.getInt("index")]
            else -> list
        }
    }

    /**
     * A new SupervisorJob is made on every read. Because the right-hand side of + wins for equal
     * keys, a Job inside parentCoroutineContext replaces it, and launches and cancel then act on
     * that parent Job. Without a parent Job, every read yields a different SupervisorJob.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + parentCoroutineContext

    /**
     * Picks from the value given by "content" or the current value. FIRST and LAST need an
     * Iterable, and INDEX needs a List. LIST wraps a non-iterable value in a one-element list, so
     * "x" becomes [x]. A null value gives null.
     */
    fun fetchItems(action: JSONObject): Any? {
        val value =
            (if (action.has("content")) resolveValue(action.getString("content"), emptyMap<String, Any?>()) else currentValue)
                ?: return null

        return when (SelectMode.valueOf(action.getString("fetchType"))) {
            SelectMode.FIRST -> (value as Iterable<*>).firstOrNull()
            SelectMode.LAST -> (value as Iterable<*>).lastOrNull()
            SelectMode.INDEX -> (value as List<*>)[action.getInt("index")]
            SelectMode.LIST -> if (value is Iterable<*>) value else listOf(value)
        }
    }

    /**
     * Joins the current value, which must be a List, with "separator", using each element's
     * toString: [a, b] with ", " gives "a, b".
     */
    fun joinList(action: JSONObject): String? {
        if (currentValue == null) return null
        val separator = action.getString("separator")
        return (currentValue as List<*>).joinToString(separator)
    }

    /**
     * Sends an HTTP request built from the action and returns the body text, or, when fullResponse
     * is true, a map of url, body and response headers. The url comes from "url" or the current
     * value, and header and param values are resolved. Redirects are followed unless
     * followRedirect is false. A non-success response or a blank body gives null.
     */
    suspend fun sendRequest(action: JSONObject): Serializable? {
        var url =
            JsonUtils.optString("url", action)?.let { resolveValue(it) as? String } ?: currentValue as String?
                ?: return null
        val headers = LinkedHashMap<String, String>()
        if (action.has("header")) headers.putAll(JsonUtils.toStringMap(action.getJSONObject("header")) {
            resolveValue(it)
        })

        val params = LinkedHashMap<String, String>()
        if (action.has("params")) params.putAll(
            JsonUtils.toStringMap(
                action.getJSONObject("params")
            ) {
                resolveValue(it)
            })

        val followRedirect = JsonUtils.optBoolean("followRedirect", action) ?: true
        val fullResponse = JsonUtils.optBoolean("fullResponse", action) ?: false

        // valueOf needs the exact constant name and throws otherwise, whereas callRemote goes
        // through parseNetworkRequestType.
        val type = NetworkRequestType.valueOf(action.getString("type"))

        val resp: ResponseWrapper = when (type) {
            NetworkRequestType.GET -> {
                // GET and HEAD append params as key=value pairs joined by '&', after '?' or, when
                // the url already has a query, after '&': path?q=1 with {a: b} becomes
                // path?q=1&a=b. Keys and values are added as they are, with no encoding here.
                if (params.isNotEmpty()) {
                    url += (if (url.contains("?")) "&" else "?") +
                            params.map { (key, value) -> "$key=$value" }.joinToString("&")
                }
                NetworkClient.requestWithDefaults(url, headers, followRedirect)
            }

            NetworkRequestType.POST -> NetworkClient.postForm(
                url, params, headers, followRedirect
            )

            // The JSON body is resolved from "body". A null or blank body, or one that does not
            // resolve to a String, is sent as an empty string.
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
                val requestUrl = url
                // The HEAD check runs on Dispatchers.IO; the other request types are called
                // directly.
                withContext(Dispatchers.IO) {
                    NetworkClient.checkLink(requestUrl, headers, followRedirect)
                }
            }
        }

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

    /**
     * Turns text into org.json structures. A String starting with '[' becomes a JSONArray and any
     * other String a JSONObject, so invalid JSON, or a leading space before '[', throws. JSON
     * values from org.json or gson pass through, and other types give null.
     */
    fun parseContent(action: JSONObject): Any? {
        val content =
            if (action.has("content")) resolveValue(action.getString("content"), emptyMap<String, Any?>()) else currentValue
        return when {
            content is String -> {
                if (content.startsWith("["))
                    JSONArray(content)
                else JSONObject(content)
            }

            content is JSONArray || content is JSONObject || (content is p_2) || (content is s_2) || (content is q_2) -> content
            else -> null
        }
    }

   /**
    * Replaces every occurrence of "old" with "new" in the content or the current value. Matching
    * is literal unless "regex" is true or old resolves to a Regex. In that mode Kotlin's
    * Regex.replace treats $1 and backslashes in the replacement specially, so old "(\d+)px" with
    * new "$1em" turns "12px" into "12em". A non-String content, old or new gives null.
    */
   fun replaceText(obj: JSONObject): String? {
      val content = if (obj.has("content")) {
        this.resolveValue(obj.getString("content"), emptyMap())
      } else { // current
        currentValue
      } as? String
      val regex = if (obj.has("regex")) {
        obj.getBoolean("regex")
      } else { false }

      val old = resolveValue(obj.getString("old"), emptyMap())
      val isValueRegex = old is Regex
      if (!isValueRegex && !regex) {
        return if (content != null) {
          val oldValue = old as? String ?: return null
          val newValue = this.resolveValue(obj.getString("new"), emptyMap()) as? String ?: return null
          content.replace(oldValue, newValue)
        } else { null }
      } else {
        return if (content != null) {
          val oldRegex = if (old is String) {
            Regex(old)
          } else if (isValueRegex) {
            old as Regex
          } else { return null }
          val newValue = this.resolveValue(obj.getString("new"), emptyMap()) as? String ?: return null
          oldRegex.replace(content, newValue)
        } else { null }
      }
    }

     /**
      * Extracts the text between "start" and "end", or after start or before end when only one is
      * given, using the first occurrence of each. A blank result gives null. With both given, each
      * must occur somewhere in the content, but end is searched only after start, and when it is
      * not found there the whole rest is returned: "]a[x" with start "[" and end "]" gives "x".
      */
     fun substringBetween(obj: JSONObject): String? {
      val content = if (obj.has("content")) {
        this.resolveValue(obj.getString("content"), emptyMap())
      } else { // current
        currentValue
      } as? String
      val start = JsonUtils.optStringOrNull("start", obj)?.let { resolveValue(it, emptyMap()) } as? String
      val end = JsonUtils.optStringOrNull("end", obj)?.let { resolveValue(it, emptyMap()) } as? String
      if (start == null || end == null) {
        if (start != null) {
          if (content != null && content.contains(start, false)) {
            val afterStart = content.substringAfter(start)
            return if (afterStart.isBlank()) null else afterStart
          }
        } else if (end != null) {
          if (content != null && content.contains(end, false)) {
            val beforeEnd = content.substringBefore(end)
            return if (beforeEnd.isBlank()) null else beforeEnd
          }
        }
        return null
      }
      if (content != null) {
        if (!content.contains(start, false) || !content.contains(end, false)) {
          return null
        }
        val afterStart = content.substringAfter(start)
        val between = afterStart.substringBefore(end)
        return if (between.isBlank()) null else between
      }
      return null
    }

    /**
     * Kotlin substring with an exclusive end: "abcdef" with startIndex 1 and endIndex 4 gives
     * "bcd". Out-of-range indices throw, and a non-String content gives null.
     */
    fun substringByIndex(obj: JSONObject): String? {
      val content = if (obj.has("content")) {
        this.resolveValue(obj.getString("content"), emptyMap())
      } else { // current
        currentValue
      } as? String
      val startIndex = obj.getInt("startIndex")
      val endIndex = if (obj.has("endIndex")) {
        obj.getInt("endIndex")
      } else { null }
      return if (endIndex != null) {
        content?.substring(startIndex, endIndex)
      } else { // end
        content?.substring(startIndex)
      }
    }
    /**
     * Turns a numeric code into a character, so 65 gives 'A'. A Long is narrowed to Int first, and
     * Strings give null.
     */
    fun getChar(obj: JSONObject): Char? {
      val value = if (obj.has("content")) {
        this.resolveValue(obj.getString("content"), emptyMap())
      } else { // current
        currentValue
      }
      return when (value) {
        is Int -> value.toChar()
        is Long -> value.toInt().toChar()
        else -> null
      }
    }
    /**
     * Converts to Double. An unparsable String gives null, as do types other than String, Int,
     * Long and Byte, an existing Double included.
     */
    fun getDouble(obj: JSONObject): Double? {
      val value =  if (obj.has("content")) {
        this.resolveValue(obj.getString("content"), emptyMap())
      } else { // current
        currentValue
      }
      return when (value) {
        is String -> value.toDoubleOrNull()
        is Int -> value.toDouble()
        is Long -> value.toDouble()
        is Byte -> value.toDouble()
        else -> null
      }
    }
    /**
     * Returns the inner HTML of a single Element, or its outer HTML when "outer" is true. Elements
     * and Strings give null.
     */
    fun getHtml(obj: JSONObject): String? {
      val value = if (obj.has("content")) {
        this.resolveValue(obj.getString("content"), emptyMap())
      } else { // current
        currentValue
      }
      val outer = obj.has("outer") && obj.getBoolean("outer")
      return  if (value is Element) {
        if (outer) {
          value.outerHtml()
        } else { // inner
          value.html()
        }
      } else { null }
    }
    /**
     * Converts to Long, a Double truncating toward zero so that 3.9 gives 3. A Long value is not
     * among the accepted types and gives null.
     */
    fun getLong(obj: JSONObject): Long? {
      val value = if (obj.has("content")) {
        this.resolveValue(obj.getString("content"), emptyMap())
      } else { // current
        currentValue
      }
      return when (value) {
        is String -> value.toLongOrNull()
        is Int -> value.toLong()
        is Double -> value.toLong()
        is Byte -> value.toLong()
        else -> null
      }
    }

    /**
     * Builds a Regex from a String value. Option names must match RegexOption constants exactly,
     * or valueOf throws.
     */
    fun getRegex(obj: JSONObject): Regex? {
      val value = if (obj.has("content")) {
        this.resolveValue(obj.getString("content"), emptyMap())
      } else { // current
        currentValue
      }
      val options = JsonUtils.getRegexOptions(obj)?.map { RegexOption.valueOf(it) }?.toSet()
      return if (value is String) {
        Regex(value, options ?: emptySet())
      } else {
        null
      }
    }

    // Runs the action list stored under the given key in a child bridge and returns its result.
    suspend fun performActions(obj: JSONObject, key: String): Any? {
      // The child shares variables and cacheValues and starts from this bridge's current value,
      // but it has its own empty cache2 and no cache.
      val actionJsonArray = obj.getJSONArray(key)
      val actionBridge = WebBridge(context, this.coroutineContext, variables, actionJsonArray, currentValue, container, cacheValues)
      actionBridge.launchJob(false).join()
      return actionBridge.currentValue
    }

    /**
     * A ByteArray or CharArray is turned into text, anything else uses toString, and null stays
     * null.
     */
    fun getString(obj: JSONObject): String? {
      val value = if (obj.has("content")) {
        this.resolveValue(obj.getString("content"), emptyMap())
      } else { currentValue }
      return when (value) {
        is ByteArray -> String(value)
        is CharArray -> String(value)
        else -> value?.toString()
      }
    }

    /**
     * Builds a LinkModel from resolved fields, appends it to the shared list under the video-links
     * key, and notifies a BridgeListener stored under the callback key. It then passes the current
     * value through unchanged.
     */
    fun addLink(obj: JSONObject): Any? {
      val linkHeaders = mutableMapOf<String, Any ?>()
      if (obj.has("linkHeader")) {
        val linkHeaderObject = obj.getJSONObject("linkHeader")
        val linkHeaderMap = JsonUtils.toMap(linkHeaderObject) { value -> resolveValue(value.toString(), emptyMap()) }
        linkHeaders.putAll(linkHeaderMap)
      }

      val subtitleHeaders = mutableMapOf<String, Any ?>()
      if (obj.has("subtitleHeader")) {
        val subtitleHeaderObject = obj.getJSONObject("subtitleHeader")
        val subtitleHeaderMap = JsonUtils.toMap(subtitleHeaderObject) { value -> resolveValue(value.toString(), emptyMap()) }
        subtitleHeaders.putAll(subtitleHeaderMap)
      }

      // Each quality is resolved. An Int is kept; a String is cut before its first 'p' and parsed,
      // so "720p" gives 720 and "auto" is dropped. An empty list becomes null.
      val qualities = if (obj.has("qualities")) {
        val qualityArray = obj.getJSONArray("qualities")
        val qualityStrings = JsonUtils.toStringList(qualityArray)
        qualityStrings.mapNotNull { qualityString ->
          val quality = this.resolveValue(qualityString, emptyMap())
          when (quality) {
            null -> null
            is Int -> quality
            is String -> quality.substringBefore('p').toIntOrNull()
            else -> null
          }
        }.ifEmpty { null }
      } else { null }

        // title and link must resolve to Strings. Anything else throws, and since runActions
        // catches it, the action's result becomes null.
        val linkName = this.resolveValue(obj.getString("title"), emptyMap()) as String
        val linkUrl = this.resolveValue(obj.getString("link"), emptyMap()) as String
        val subtitleUrl = if (obj.has("subtitle")) {
          this.resolveValue(obj.getString("subtitle"), emptyMap()) as? String
        } else { null }

        val subtitleExtension = if (obj.has("subtitleType")) {
          this.resolveValue(obj.getString("subtitleType"), emptyMap()) as? String
        } else { null }

        // cast defaults to true, and a blank note is stored as null.
        val shouldCast = if (obj.has("cast")) {
          obj.getBoolean("cast")
        } else { true }

        val note = obj.let { JsonUtils.optStringOrNull("note", it) }?.let {
          if (!it.isBlank()) {
            it
          } else { null }
        }

        val link = LinkModel(
          title = linkName,
          link = linkUrl,
          qualities = qualities,
          subtitle = subtitleUrl,
          subtitleType = subtitleExtension,
          linkHeaders = linkHeaders as Map<String, String>,
          subtitleHeaders = subtitleHeaders as Map<String, String>,
          note = note,
          castSupported = shouldCast,
        )
        // The check and the append run under a lock on the variables map, so concurrent async
        // actions add to one list rather than each creating its own.
        synchronized(this.variables) {
          if (!this.variables.containsKey("animefanz.video_links")) {
            this.variables["animefanz.video_links"] = mutableListOf(link)
          } else {
            @Suppress("UNCHECKED_CAST")
            (this.variables["animefanz.video_links"] as MutableList<LinkModel>).add(link)
          }
        }
        val callback = this.variables["animefanz.callback"]
        // The callback needs videoId as an Int and the request type as a String in variables;
        // otherwise the casts throw.
        if (this.variables.containsKey("animefanz.callback") && callback is BridgeListener) {
          callback.onLinkResult(
            LinkWithDetail(
              videoId = this.variables["videoId"] as Int,
              type = this.variables["animefanz.local.request_type"] as String,
              linkModel = Result.success(link),
            )
          )
        }
      return currentValue
    }

    // Runs each alternative action list in turn and returns the first non-null result.
    suspend fun performAlternatives(obj: JSONObject): Any? {
      val array = obj.getJSONArray("alt")
      // Every alternative starts from the same current value in its own child bridge. The first
      // non-null result wins, and later alternatives are not run.
      for (i in 0 until array.length()) {
        val actionJsonArray = array.getJSONArray(i)
        val actionBridge = WebBridge(context, this.coroutineContext, variables, actionJsonArray, currentValue, container, cacheValues)
        actionBridge.launchJob(false).join()
        val result = actionBridge.currentValue
        if (result != null) return result
      }
      return null
    }
  /**
   * Waits for registered async actions: all of them when vars is null, otherwise only those whose
   * keys are listed, with unknown names ignored. awaitAll rethrows the first failure among them,
   * and finished deferreds stay in the map. It returns Unit once all have completed, or at once
   * when nothing was registered.
   */
  suspend fun awaitAsync(vars: List<String>?): Any {
    if (variables.containsKey("mAsyncs")) {
      @Suppress("UNCHECKED_CAST")
      val m = variables["mAsyncs"].let { it as ConcurrentMap<String, Deferred<Any?>> }.let { waiting ->
        vars?.let {
          waiting.filterKeys { it in vars }
        } ?: waiting
      }
      m.values.awaitAll()
    }
    return Unit
  }
}
