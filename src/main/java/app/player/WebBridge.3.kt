package app.player

import android.content.Context
import android.view.ViewGroup
import frame.codec.LinkTypes
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import kotlinx.coroutines.delay
import typeutil.JsonUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject
import org.jsoup.nodes.Element
import org.jsoup.select.Elements

/**
 * Runs JSON-described actions against currentValue. Nested runners share variables, container and
 * cacheValues.
 */
@Suppress("UNCHECKED_CAST")
class WebBridge(
    val context: Context,
    override val coroutineContext: CoroutineContext,
    val variables: ConcurrentMap<String, Any?>,
    val actions: JSONArray,
    var currentValue: Any?,
    val container: ViewGroup,
    var cacheValues: ConcurrentMap<String, Any?>?,
    val cache: ConcurrentMap<String, Any?> = ConcurrentHashMap()
) : CoroutineScope {
    val cache2 = ConcurrentHashMap<String, Any?>()

    /**
     * Returns the action's result, normally also stored in currentValue. A null return means the
     * action failed, was filtered out or was skipped.
     */
    suspend fun runActions(action: JSONObject): Any? {
        var currentValue: Any? = this.currentValue
        // A missing or non-Boolean flag counts as false.
        val isDownload = variables["animefanz.local.download_link"] as? Boolean ?: false
        // In download mode, an action marked ignoreForDownload clears the stored value, so later
        // actions start from null.
        if (isDownload && action.has("ignoreForDownload") && action.getBoolean("ignoreForDownload")) {
            this.currentValue = null
            return null
        }
        if (action.has("beforeValidation")) {
            val anyArray: JSONArray = action.getJSONArray("beforeValidation")
            // The stored value is passed only when it is a String, otherwise validation receives
            // null.
            val validationResult = validate(this, currentValue as? String, anyArray)
            // This cast is outside the try block, so a non-Boolean result throws to the caller
            // instead of being logged.
            if (!(validationResult as Boolean)) return null
        }
        if (action.has("filterBefore") && currentValue != null && currentValue is Collection<*>) {
            currentValue = filterCollection(action.getJSONObject("filterBefore"), currentValue as Collection<*>)
        }
        var validationResult: Any?
        // Set when the action already ran its own nested actions, so the "actions" pass below is skipped.
        val isRecurrent = Ref.BooleanRef()
        var actionError: Throwable? = null
        // Any failure in an action handler turns the result into null, which later steps treat the
        // same as an empty result.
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
                ActionType.GET_PAGE_DETAILS -> {
                    // Only a single Element, or an Elements list of exactly one, yields details.
                    // Larger lists give null.
                    validationResult = when (val value = this.currentValue) {
                        is Element -> value.N()
                        is Elements -> {
                            if (value.size == 1) {
                                (value[0] as Element).N()
                            }else{
                                null
                            }
                        }
                        else -> null
                    }
                }
                ActionType.SELECT_ONE -> { validationResult = fetchSelection(action) }
                ActionType.SELECT_ALL -> { validationResult = fetchValues(action) }
                ActionType.USE_CONDITION -> {
                    val ifResult = checkConditions(action)
                    // With ifActions, their result is stored immediately, before the shared
                    // post-processing below.
                    if (ifResult as Boolean) {
                        if (action.has("ifActions")) {
                            this.currentValue = performActions(action, "ifActions")
                            validationResult = this.currentValue
                        } else {
                            validationResult = this.currentValue
                        }
                    }else{
                        val elseType = JsonUtils.getStringOrNull("elseType", action)
                        // A missing elseType counts as SKIP. These early returns skip
                        // afterValidation, filterAfter and the tempAction handling, and leave the
                        // stored value untouched.
                        when (elseType?.let { LinkTypes.parseElseType(it) } ?: ElseType.SKIP) {
                            ElseType.CONTINUE -> {
                                if (action.has("elseActions")) {
                                    this.currentValue = performActions(action, "elseActions")
                                    validationResult = this.currentValue
                                } else {
                                    // CONTINUE without elseActions returns null but leaves the
                                    // stored value as it was.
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
                ActionType.SAVE_TO_HOLDER -> { validationResult = storeValue(action) }
                ActionType.DATA_PAIRS -> { validationResult = getKeyValue(action) }
                ActionType.GENERATE_EMBED -> { validationResult = addLink(action) }
                ActionType.TEXT_TRANSFORM -> { validationResult = callRemote(action) }
                ActionType.SIMPLE_MATH -> { validationResult = calculate(action) }
                ActionType.get_DATE_TIMESTAMP -> {
                    // Waits for milliSeconds, then passes the stored value through unchanged.
                    delay(action.getLong("milliSeconds"))
                    validationResult = this.currentValue
                }
                ActionType.DATA_QUERY -> { validationResult = fetchItems(action) }
                ActionType.TRIM_VALUE ->{
                    // A fresh cacheValues map replaces the old one unless ignoreReplace is true
                    // and a map already exists. Runners created after this point get the new map.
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
            actionError = throwable
            validationResult = null
        }
        if (actionError != null) {
            LogDispatcher.clear()
        }
        var originalAction = validationResult
        if (originalAction != null && !isRecurrent.element && action.has("actions")) {
            // Nested "actions" run once for a String result and once per non-null element of a
            // List. Any other type passes through unchanged.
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

                    // The nested runner shares variables and cacheValues with this one but gets
                    // its own cache and cache2. Only its final currentValue is kept.
                    startJob(runner).a()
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

                        runner.launchJob(false).a()
                        val value = runner.currentValue
                        // Items whose nested run ends with null are dropped, e.g. items [a, b, c]
                        // where b yields null give [A, C]. If every item yields null, the empty
                        // list is turned into null below.
                        if (value != null) {
                            (collection.element as? MutableList<Any?>)?.add(value)
                        } else {
                            originalAction = null
                        }
                    }
                }

                (collection.element as? List<*>)?.let { if (it.isEmpty()) collection.element = null }
                originalAction = collection.element
            }
        }
        if (action.has("afterValidation")) {
            val anyArray: JSONArray = action.getJSONArray("afterValidation")
            // afterValidation sees the value after nested actions and filterAfter has not yet run.
            // A false result returns null without updating the stored value.
            validationResult = validate(this, originalAction, anyArray)
            if (!(validationResult as Boolean)) return null
        }

        if (action.has("filterAfter") && originalAction != null && originalAction is Collection<*>) {
            validationResult = filterCollection(action.getJSONObject("filterAfter"), originalAction as Collection<*>)
            originalAction = validationResult
        }
        // The result is discarded here, but nested actions and validations have already run, so
        // their side effects on shared state remain.
        if (action.has("ignoreIt") && action.getBoolean("ignoreIt")) {
            return this.currentValue
        }
        // A failed or empty result keeps the previous value instead of clearing it.
        if (originalAction == null && action.has("ignoreOnError") && action.getBoolean("ignoreOnError")) {
            return this.currentValue
        }
        // Without tempAction the result always replaces the stored value. With tempAction a null
        // result still clears it, but a non-null result is returned while the stored value keeps
        // its prior content.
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

}
