package app.player

import actiontypes.NetworkRequestType
import actiontypes.NumberType
import actiontypes.OperatorType
import actiontypes.parseCastType
import actiontypes.parseNetworkRequestType
import actiontypes.parseOperatorType
import android.content.Context
import android.util.Base64
import app.api.AnimeApi
import com.calbetor.animapp.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.network.ApiClient
import org.json.JSONArray
import org.json.JSONObject
import typeutil.getStringOrNull
import typeutil.toMap
import java.io.Serializable
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlin.coroutines.CoroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Every action coroutine launched here runs in the supplied coroutineContext, so cancelling that
 * context's job stops them all.
 */
class WebBridge(
    val context: Context,
    override val coroutineContext: CoroutineContext,
    val variables: ConcurrentMap<String, Any>,
    val actions: JSONArray,
    val cache: ConcurrentMap<String, Any>?,
    val cache2: ConcurrentHashMap<String, Any>
) : CoroutineScope {
    var currentValue: Any? = null
    var cacheValues: ConcurrentMap<String, Any>? = null

    fun storeValue(iKey: String, value: String?, type: Int, forceStore: Boolean, expiry: Long?) {

        // If the key does not resolve to a String, the raw key is used unchanged.
        val resolvedKey = resolveValue(iKey, mapOf())?.let { it as? String }?: iKey
        // Long and Int results become Strings so the shared-pref branch, which only accepts
        // Strings, can store them. Other types pass through as they are.
        val resolvedValue = value?.let { resolveValue(it, mapOf()) }?.let {
            when (it) {
                is Long -> it.toString()
                is Int -> it.toString()
                else -> it
            }
        }

        // A null value is ignored unless forceStore is set. With forceStore, null removes the key
        // from the target store.
        if (resolvedValue == null && !forceStore) return
        when (type) {
            2 -> { //Shared pref
                // The text after the last "||" is used verbatim as the pref key, so "x||y" writes
                // "y". Any other key gets the prefix.
                val sharedPrefKey = if (resolvedKey.contains("||")) {
                    resolvedKey.split("||").last()
                } else {
                    "animefanz.pref.$resolvedKey"
                }
                App.instance
                val preferences = App.prefs()
                // A resolved value that is not a String, such as a map, is treated like null and
                // removes the pref.
                when (val value = resolvedValue as? String) {
                    null -> preferences.editor.remove(sharedPrefKey).commit()
                    else -> {
                        preferences.editor.putString(sharedPrefKey, value).commit()
                        if (expiry != null) {
                            // The expiry lives under a sibling key "<prefKey>:expiry".
                            preferences.editor.putLong(
                                "$sharedPrefKey:expiry",
                                sn.g.t(sn.r_2.h).z(expiry).m(sn.r_2.h)
                            ).commit()
                        }
                    }
                }
            }
            3 -> { //Store
                if (resolvedValue != null) {
                    variables[resolvedKey] = resolvedValue
                } else {
                    variables.remove(resolvedKey)
                }
            }
            4 -> {
                if (resolvedValue != null) {
                    cache2[resolvedKey] = resolvedValue
                } else cache2.remove(resolvedKey)
            }

            5 -> {
                if (resolvedValue != null) {
                    // While cacheValues is unset, type 5 stores and removals are silently skipped.
                    cacheValues?.put(resolvedKey, resolvedValue)
                } else cacheValues?.remove(resolvedKey)
            }

            6 -> {
                if (resolvedValue != null) {
                    cache?.put(resolvedKey, resolvedValue)
                } else cache?.remove(resolvedKey)
            }

            1 -> {
                if (resolvedValue != null) {
                    App.storedValues[resolvedKey] = resolvedValue
                    if (expiry != null) {
                        App.storedValueExpiries[resolvedKey] = sn.g.t(sn.r_2.h).z(expiry)
                    }
                }
                else {
                    // Removal also drops any expiry so a later store starts without one.
                    App.storedValues.remove(resolvedKey)
                    App.storedValueExpiries.remove(resolvedKey)

                }
            }

            else -> {
                //No other types
            }
        }
    }

    fun splitValue(action: JSONObject): Any? {
        val delimiter = action.getString("delimiter")
        val delimiterResolved = resolveValue(delimiter, mapOf()) as? String ?: return null
        val fetchType = action.getString("fetchType")
        // valueOf throws IllegalArgumentException for an unknown fetchType.
        val type = SelectMode.valueOf(fetchType)
        // Falls back to currentValue when "content" is absent or does not resolve to a String.
        val content =
            (getStringOrNull("content", action)?.let { resolveValue(it, mapOf()) } as? String) ?: currentValue as? String
            ?: return null
        // With "a,b,c" and ",": First gives the whole list, Top "a", Bottom "c", Index 1 "b".
        // split always yields at least one piece, so first() cannot throw. An out-of-range index
        // throws.
        val split = content.split(delimiterResolved)
        return when (type) {
            SelectMode.First -> split
            SelectMode.Top -> split.first()
            SelectMode.Bottom -> split.lastOrNull()
            SelectMode.Index -> split[action.getInt("index")]
        }
    }

    fun launchJob(forceRefresh: Boolean) = launch(Dispatchers.IO) {
        runActions(forceRefresh)
    }

    fun changeCase(action: JSONObject): String? {
        val toUpper = action.getBoolean("upper")
        val currentValue = currentValue
        return when {
            // Locale.ROOT keeps the result independent of the device language, for example the
            // Turkish dotted I.
            currentValue is String && toUpper -> currentValue.uppercase(Locale.ROOT)
            currentValue is String -> currentValue.lowercase(Locale.ROOT)
            else -> null
        }
    }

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
            // Each char is trimmed from both ends in turn, not as a set. "yxy" with chars "xy"
            // gives "x", because trimming 'x' first removes nothing.
            for (i in origOp.toCharArray()) {
                cv = cv.trim(i)
            }
            return cv
        }
    }

    suspend fun callRemote(action: JSONObject): pa.q_2? {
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
                NetworkRequestType.GET -> (ApiClient.getApi() as AnimeApi).getMobilePath(path, args)
                NetworkRequestType.POST -> (ApiClient.getApi() as AnimeApi).postMobilePath(path, args)
                else -> return null
            }
        }
        if (tmp.isFailure) {
            bo.a_2.c()
        }
        // Request failures are swallowed, and the caller only sees null.
        return tmp.getOrNull()
    }

    suspend fun waitWithTimeout(action: JSONObject): Any? {
        // The handler is constructed on the main thread.
        val handler = withContext(Dispatchers.Main) {
            EmptyHandlerImpl(context, action)
        }

        // The timeout is in seconds, so 5 becomes 5000 ms. A missing or non-numeric value falls
        // back to 60 s.
        val timeout = runCatching {
            action.getLong("timeout").toDuration(DurationUnit.SECONDS).inWholeMilliseconds
        }.onFailure {
            it.printStackTrace()
        }.getOrNull() ?: 60000L
        // Gives null on timeout, and the handler is still released.
        val result = withTimeoutOrNull(timeout) {
            handler.await()
        }
        handler.release()
        return result
    }

    fun calculate(action: JSONObject): Number? {
        // Without "content" and "second", both operands are currentValue, so Add doubles it.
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
                // Strings are parsed, and any other value must already be the exact boxed type or
                // a ClassCastException is thrown. Int and Long overflow wraps, and their division
                // truncates and throws ArithmeticException on zero.
                val firstResolved = if (first is String) {
                    first.toInt()
                } else {
                    first as Int
                }
                val secondResolved = if (second is String) {
                    second.toInt()
                } else second as Int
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
                    // Double division by zero yields Infinity or NaN rather than throwing.
                    OperatorType.Div -> firstResolved / secondResolved
                    OperatorType.Mul -> firstResolved * secondResolved
                }
            }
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
                    // Byte arithmetic promotes to Int, so 100 + 100 returns 200, not a wrapped
                    // Byte.
                    OperatorType.Add -> firstResolved + secondResolved
                    OperatorType.Sub -> firstResolved - secondResolved
                    OperatorType.Div -> firstResolved / secondResolved
                    OperatorType.Mul -> firstResolved * secondResolved
                }
            }
        }
    }

    fun encodeOrDecodeBase64(action: JSONObject): Serializable? {
        val first = if (action.has("content")) {
            val input = action.getString("content")
            resolveValue(input, mapOf<String, Any?>())
        } else currentValue
        val decode = action.getBoolean("decode")
        val asString = action.getBoolean("toString")
        // Decoding accepts a String or ByteArray, and "toString" picks a UTF-8 String over raw
        // bytes.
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
            // Encoding only accepts a ByteArray, so a String input returns null. Base64.DEFAULT
            // wraps lines at 76 chars and appends a newline.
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
}
