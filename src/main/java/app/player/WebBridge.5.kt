package app.player

import android.content.Context
import android.view.ViewGroup
import android.webkit.URLUtil
import app.util.NetworkClient
import enums.EnumValues
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.ConcurrentMap
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONObject
import rules.parseLogicOperator
import rules.parseValidationType
import rules.parseValueStoreType
import typeutil.JsonUtils

class WebBridge(
    val context: Context,
    override val coroutineContext: CoroutineContext,
    val variables: ConcurrentMap<String, Any?>,
    val actions: JSONArray,
    var currentValue: Any?,
    val container: ViewGroup,
    var cacheValues: ConcurrentMap<String, Any?>,
    val cache: ConcurrentMap<String, Any?>
) : CoroutineScope {

    suspend fun evaluateRules(
        defaultValue: Any?,
        rules: JSONArray,
        extraData: Map<String, Any?>
    ): Boolean {
        // Every rule must pass. The first failing rule returns false, and an empty rules array
        // returns true.
        for (i in 0 until rules.length()) {
            val rule = rules.getJSONObject(i)
            val isNot = rule.has("not") && rule.getBoolean("not")
            val rawContent = if (rule.has("content")) rule.get("content") else null
            // Only string content is resolved against extraData. Arrays, numbers and booleans are
            // compared as given.
            val contentRaw = when (rawContent) {
                is String -> resolveValue(rawContent, extraData)
                else -> rawContent
            }
            // "index" is applied only when the resolved content is a List, and an index outside it
            // throws.
            val content = if (rule.has("index") && contentRaw is List<*>) {
                contentRaw[rule.getInt("index")]
            } else {
                contentRaw
            }
            val operand = Ref.ObjectRef<Any?>()
            // The operand falls back to defaultValue, then to the value under
            // "animefanz.lastvalue". Naming that key as "operand" keeps this fallback.
            operand.element = defaultValue ?: resolveValue("animefanz.lastvalue", emptyMap())
            val result = run {
                if (rule.has("operand") && rule.getString("operand") != "animefanz.lastvalue") {
                    // An operand that resolves to null makes the check false, so a rule marked
                    // "not" then passes.
                    val resolvedOperand = resolveValue(rule.getString("operand"), extraData) ?: return@run false
                    operand.element = resolvedOperand
                }
                operand.element ?: return@run false
                // Branch on the ordinal of the validation type. For "logic", ordinal 0 needs every item
                // to match, 1 needs any item to match and 2 needs no item to match.
                when (EnumValues.ordinal(parseValidationType(rule.getString("type")))) {
                    0 -> URLUtil.isValidUrl(operand.element as? String)
                    1 -> {
                        val headers = mutableMapOf<String, Any?>()
                        if (rule.has("header")) {
                            // Header string values are resolved without extraData.
                            headers.putAll(JsonUtils.toMap(rule.getJSONObject("header")) { key, value ->
                                key to (if (value is String) resolveValue(value, emptyMap()) else value)
                            })
                        }
                        NetworkClient.checkUrlAvailable(operand.element as? String, headers)
                    }

                    2 -> {
                        val actualText = operand.element as? String
                        // Ignoring case is the default, and "useCase": true makes the plain
                        // contains check case-sensitive. Regex matching takes only the regex
                        // options and ignores this flag.
                        val caseInsensitive = !(rule.has("useCase") && rule.getBoolean("useCase"))
                        val useRegex = rule.has("regex") && rule.getBoolean("regex")
                        val regexOptions = JsonUtils.getRegexOptions(rule)?.map {
                            RegexOption.valueOf(it)
                        }?.toSet() ?: emptySet()
                        run {
                            // Null content or a non-string operand fails the check.
                            if (content == null || actualText == null) return@run false
                            when (content) {
                                is String -> {
                                    if (useRegex) {
                                        // Bit 2 is Pattern.CASE_INSENSITIVE and 64 is
                                        // Pattern.UNICODE_CASE, so ignoring case also folds
                                        // non-ASCII letters, as Kotlin's Regex does. Example:
                                        // IGNORE_CASE with MULTILINE gives 2 or 8 = 10, then 74.
                                        val pattern = Pattern.compile(content, regexOptions.fold(0) { acc, option ->
                                            acc or option.value
                                        }.let { if ((it and 2) != 0) it or 64 else it })
                                        return@run pattern.matcher(actualText).find()
                                    }
                                    return@run actualText.contains(content, ignoreCase = caseInsensitive)
                                }

                                is Regex -> content.containsMatchIn(actualText)

                                is JSONArray -> {
                                    // An empty array fails whatever the logic.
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

                    // Passes only for a non-blank string with no space, dot, slash, ampersand,
                    // question mark or backslash.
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

                    // Passes only for a string that toLongOrNull accepts. "42" and "-7" pass,
                    // while "4.2", " 42" and values outside the Long range fail.
                    4 -> operand.element?.let { value ->
                        (value as? String)?.let { it.toLongOrNull() }
                    } != null

                    // Only String or JSONArray content against a String operand is checked, and
                    // any other pairing fails. Array items are combined by the same logic as type
                    // 2.
                    5 -> operand.element?.let { value ->
                        when {
                            content is String && value is String -> {
                                si.q_2.p3(value, content, false)
                            }

                            content is JSONArray && value is String -> {
                                if (content.length() > 0) {
                                    val logic = if (rule.has("logic")) parseLogicOperator(rule.getString("logic")) else 1
                                    var result = false
                                    for (k in 0 until content.length()) {
                                        val matches = si.q_2.p3(
                                            operand.element as String,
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

                    6 -> operand.element?.let { value ->
                        (value as? String)?.let { !it.isBlank() }
                    } ?: false

                    // A Map is not a Collection, so it fails here even when non-empty. Strings
                    // fail too.
                    7 -> when {
                        operand.element is Collection<*> -> {
                            (operand.element as Collection<*>).isNotEmpty()
                        }

                        operand.element is pa.p_2 -> {
                            (operand.element as pa.p_2).size() > 0
                        }

                        operand.element is JSONArray -> {
                            (operand.element as JSONArray).length() > 0
                        }

                        else -> false
                    }

                    // Apart from two strings, this uses equals, so "1" never equals 1 and an Int
                    // never equals a Long of the same value.
                    8 -> content == operand.element || (content is String && operand.element is String && content.equals(operand.element as String, ignoreCase = true))
                    9 -> (content as String).toDouble() > (operand.element as String).toDouble()
                    10 -> (content as String).toDouble() < (operand.element as String).toDouble()
                    11 -> (content as String).toDouble() >= (operand.element as String).toDouble()
                    12 -> (content as String).toDouble() <= (operand.element as String).toDouble()
                    13 -> {
                        val regexOptions = JsonUtils.getRegexOptions(rule)?.map {
                            RegexOption.valueOf(it)
                        }?.toSet() ?: emptySet()
                        // Content must be a pattern string or a Regex, and anything else fails the
                        // rule.
                        val pattern = when {
                            content is String -> Regex(content, regexOptions)
                            content is Regex -> content
                            else -> null
                        }
                        if (pattern == null) return@run false
                        val logic = if (rule.has("logic")) parseLogicOperator(rule.getString("logic")) else 1
                        // A JSONArray operand is copied into a list so that each element is
                        // matched on its own. A non-iterable operand is matched as a whole.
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
                                if (operand.element is pa.p_2) {
                                    (operand.element as Iterable<*>).toList()
                                } else {
                                    operand.element
                                }
                            }
                        }
                        // Items are matched through toString, so a null item is tested as "null".
                        // containsMatchIn needs only part of the text to match.
                        val match: (Any?) -> Boolean = { item -> pattern.containsMatchIn(item.toString()) }
                        when (contents) {
                            is Iterable<*> -> {
                                // An empty operand leaves result false under every logic, so even
                                // "none" fails when there are no items.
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

    fun storeFromJson(json: JSONObject): Any? {
        // A missing type, or one parsed as 0, falls back to type 4.
        val type =
            JsonUtils.getStringOrNull("type", json)?.let { parseValueStoreType(it) }?.takeIf { it != 0 } ?: 4
        // Force applies only when the key is present and true.
        val force = json.has("force") && json.getBoolean("force")
        // The value defaults to the "animefanz.lastvalue" key. The expiry is kept only when it
        // resolves to a Long or to a string that parses as one. Any other result, an Int included,
        // passes null.
        storeValue(
            json.getString("key"), JsonUtils.getStringOrNull("value", json) ?: "animefanz.lastvalue", type, force,
            JsonUtils.getStringOrNull("expiry", json)?.let { value ->
                when (val parsed = resolveValue(value, emptyMap())) {
                    is Long -> parsed
                    is String -> parsed.toLongOrNull()
                    else -> null
                }
            })
        // Returns currentValue as it stands once storeValue has run.
        return currentValue
    }

}
