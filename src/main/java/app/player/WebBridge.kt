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
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import typeutil.getStringOrNull
import typeutil.toValueList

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
    val cache2 = ConcurrentHashMap<String, Any?>()

    companion object {
        fun formatNow(actionJson: JSONObject): String {
            val format = actionJson.getString("format")!!
            val sdf = un.c_2.b(format)
            val currentZoneId = sn.q_2.q()
            val formatTime = sn.g.s(sn.a_2(currentZoneId))
            return sdf.a(formatTime)
        }

        suspend fun runActions(bridge: WebBridge, cancelAsyncs: Boolean): Any? {
            for (i in 0 until bridge.actions.length()) {
                val actionJson = bridge.actions.getJSONObject(i)
                val asyncKeys = if (actionJson.has("awaitForAsync")) {
                    val array = actionJson.getJSONArray("awaitForAsync")!!
                    array.toValueList<String>()
                } else emptyList()
                // An "all" first entry waits on every registered async and ignores the rest of the
                // list.
                if (asyncKeys.firstOrNull() == "all") {
                    bridge.awaitAsync(null)
                } else if (asyncKeys.isNotEmpty()) {
                    bridge.awaitAsync(asyncKeys)
                }

                val asyncKey = if (actionJson.has("asyncKey")) {
                    bridge.resolveValue(
                        actionJson.getString("asyncKey")!!
                    ) as? String
                } else null

                // Evaluates the action and keeps its result as the current value.
                val task: suspend () -> Unit = {
                    bridge.currentValue = bridge.runLoop(actionJson)
                }

                val response = if (!asyncKey.isNullOrBlank()) {
                    val res = bridge.async(kotlinx.coroutines.Dispatchers.IO) {
                        task()
                    }
                    // mParams is shared with nested bridges, so keys registered here are visible
                    // to them and to later actions.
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
                // Only a task started with launch is joined here. A keyed task keeps running and
                // is waited for by a later awaitForAsync or at the end.
                if (response !is Deferred<*>) {
                    response.join()
                }
                // A null result stops the chain and returns null. When cancelAsyncs is true,
                // awaitAsync(null) runs first for every registered key.
                if (bridge.currentValue == null) {
                    if (cancelAsyncs) bridge.awaitAsync(null)
                    return null
                }
            }
            if (cancelAsyncs) bridge.awaitAsync(null)
            return bridge.currentValue
        }
    }

    suspend fun runConditionalActions(actionJson: JSONObject): Any? {
        val conditionalActions =
            actionJson.getJSONArray("conditionActions")
        for (i in 0 until conditionalActions.length()) {
            val item = conditionalActions.getJSONObject(i)
            // evaluateRules must return a Boolean, or the cast throws. The first matching item
            // wins.
            if (evaluateRules(
                    this.currentValue as? String,
                    item.getJSONArray("validations"),
                    emptyMap<Any?, Any?>()
                ) as Boolean
            ) {
                // The child shares mParams, container and cacheValues but not cache, and starts
                // from this bridge's current value.
                val w = WebBridge(
                    context, coroutineContext, mParams, item.getJSONArray("actions"),
                    this.currentValue, container, cacheValues
                )
                w.launchJob(false).join()
                return w.currentValue
            }
        }
        // No condition matched.
        return null
    }

    fun cancelAsyncs() {
        runCatching {
            if (mParams.containsKey("mAsyncs")) {
                val asyncs = mParams["mAsyncs"] as ConcurrentMap<String, Deferred<Any?>>
                for ((_, item) in asyncs) {
                    // Each cancel is guarded separately so one failure does not stop the rest.
                    runCatching {
                        if (item?.isActive == true) {
                            item.cancel()
                        }
                    }
                }
            }
        }

        runCatching {
            // cancel throws when the context holds no Job, and runCatching keeps that inside.
            cancel(null)
        }
    }

    suspend fun runLoopActions(actionJson: JSONObject): Any? {
        if (currentValue == null) return null
        val actions = actionJson.getJSONArray("actions")!!
        val raisedNull = if (actionJson.has("returnOnError"))
            actionJson.getBoolean("returnOnError") else false
        val selectResult = getStringOrNull("fetchType", actionJson)?.let {
            SelectResult.valueOf(it)
        } ?: SelectResult.LIST
        val list = arrayListOf<Any>()
        // Only Iterable, JSONArray and Gson JsonArray are looped over. Any other value returns
        // null.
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
            val response = if (item != null) {
                val w = WebBridge(
                    context, coroutineContext, mParams, actions,
                    item, container, cacheValues
                )
                w.launchJob(false).join()
                w.currentValue
            } else null
            // A SpecialEvent result is unwrapped to its lastValue. An endloop event still has its
            // value kept before the loop stops.
            val event = response as? SpecialEvent
            val value = if (event != null) event.lastValue else response
            if (value != null) {
                if (selectResult == SelectResult.FIRST)
                    return value
                else list.add(value)
            } else if (raisedNull)
                return null
            if (event != null && event.type == "animefanz.app.endloop")
                break
        }
        // For item results [a, null, b] without returnOnError, the list is [a, b]. LAST gives b,
        // FIRST gives a, and INDEX 1 gives b. An index outside the list throws.
        return if (selectResult == SelectResult.LAST)
            list.lastOrNull()
        else if (selectResult == SelectResult.INDEX)
            list[actionJson.getInt("index")]
        else if (list.isEmpty())
            null
        else list
    }

    fun formatDateValue(json: JSONObject): String? {
        val actionFormat = json.getString("format")!!
        val originalValue = if (json.has("content"))
            resolveValue(json.getString("content")!!, emptyMap<Any?, Any?>())
        else currentValue
        var zDT: sn.g? = null
        // Values of other types, including null, give a null result.
        when (originalValue) {
            is String -> {
                // A string that parses as a Long is handled like a Long. Any other string needs
                // parseFormat, or the result is null.
                if (originalValue.toLongOrNull() != null) {
                    zDT = sn.g.w(
                        sn.e_2.o(originalValue.toLong()),
                        sn.q_2.q()
                    )
                } else {
                    val pattern = getStringOrNull("parseFormat", json)
                    zDT = if (!pattern.isNullOrBlank()) un.c_2.b(pattern).c(originalValue, sn.g.g_3) as sn.g else null
                }
            }
            is Long -> {
                zDT = sn.g.w(
                    sn.e_2.o(originalValue),
                    sn.q_2.q()
                )
            }
            is Int -> {
                zDT = sn.g.w(
                    sn.e_2.o(originalValue.toLong()),
                    sn.q_2.q()
                )
            }
        }
        // The offset is applied only when both keys are present. amountUnit must name a wn.b_2
        // constant.
        if (zDT != null && json.has("plusAmount") && json.has("amountUnit"))
            zDT = zDT.c(json.getLong("plusAmount").toLong(), wn.b_2.valueOf(json.getString("amountUnit")!!))
        return zDT?.let { un.c_2.b(actionFormat).a(it) }
    }

    fun formatDateTimeValue(json: JSONObject): String? {
        val actionFormat = json.getString("format")!!
        val originalValue = if (json.has("content"))
            resolveValue(json.getString("content")!!, emptyMap<Any?, Any?>())
        else currentValue
        var localDateTime: sn.h_2? = null
        getStringOrNull("parseFormat", json).let { pattern ->
            if (!pattern.isNullOrBlank() && originalValue is String) {
                localDateTime = un.c_2.b(pattern).c(originalValue, sn.h_2.i) as sn.h_2
            }
        }
        if (localDateTime != null && json.has("plusAmount") && json.has("amountUnit"))
            localDateTime = localDateTime!!.c(json.getLong("plusAmount").toLong(), wn.b_2.valueOf(json.getString("amountUnit")!!))
        return localDateTime?.let { un.c_2.b(actionFormat).a(it) }
    }
}
