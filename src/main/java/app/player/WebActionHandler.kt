/*
 * Drives a hidden WebView through JSON actions and hands back one value from the page. scheduleJob
 * loads the URL on the main thread and suspends until a RETURN_DATA task resolves a value. The
 * page client calls the perform* methods, which all feed runTask. runTask checks validations, runs
 * child actions through a new WebBridge, runs nested webActions and page scripts, and keeps the
 * running value in pendingResult, which starts as the URL. condition resumes the waiting load, and
 * postToMainThread then cancels the scope and destroys the WebView.
 */
package app.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.logging.LogDispatcher
import app.ui.ActionWebViewClient
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import typeutil.JsonUtils
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

/**
 * mParams and extras go unchanged to each child WebBridge; linkParseHelperInternal validates and
 * resolves values for every task.
 */
class WebActionHandler(
    private val context: Context,
    private val parentCoroutineContext: CoroutineContext,
    private val mParams: ConcurrentMap<String, Any>,
    val url: String?,
    private val actionList: ArrayList<Any>?,
    private val linkParseHelperInternal: WebBridge,
    private val extras: ConcurrentMap<String, Any>?,
    userAgent: String?,
) : CoroutineScope {
    /**
     * Set by scheduleJob and resumed at most once by condition, which then clears it, so a second
     * RETURN_DATA finds null and does nothing.
     */
    private var pendingLoad: CancellableContinuation<Any?>? = null
    @JvmField
    var secondaryContinuation: CancellableContinuation<Any?>? = null
    @JvmField
    var lastValue: Any? = null
    /**
     * Advances once per top-level task that completes, and once per RETURN_DATA task at any depth;
     * the RETURN_DATA path returns before the normal increment, so it is not counted twice.
     */
    private var currentIndex = 0
    /**
     * True while a top-level task runs and after teardown; runTask returns early on it unless the
     * call is a nested webAction.
     */
    private var hasFinished = false
    var injectedCookies: String? = null
    /**
     * Running value shared by all tasks; child-action and script results replace it, and headerMap
     * exposes it under the last-value key.
     */
    private var pendingResult: Any? = url
    @JvmField
    val cache = ConcurrentHashMap<String, Any>()
    @JvmField
    var webView: WebView? = WebView(context)

    init {
        try {
            LogDispatcher.verbose()

            // JavaScript has to be on for RUN_JS tasks; a failing setup step is swallowed, so
            // construction still succeeds.
            webView?.settings?.javaScriptEnabled = true
            webView?.settings?.setDomStorageEnabled(true)
            if (userAgent != null) {
                webView?.settings?.userAgentString = userAgent
            }
            webView?.webViewClient = ActionWebViewClient(this, 1)
            webView?.webChromeClient = BridgeChromeClient()
        } catch (e: Exception) {
            LogDispatcher.clear()
        }
        LogDispatcher.verbose()
    }

    /**
     * Holds one SupervisorJob under the parent's job, so one failed child launched here does not
     * cancel the others.
     */
    override val coroutineContext: CoroutineContext =
        parentCoroutineContext + SupervisorJob(parentCoroutineContext[Job]) + Dispatchers.IO

    // State and steps under the names the page client (ActionWebViewClient) uses.
    val continuation get() = pendingLoad
    var cookies by ::injectedCookies
    val actionIndex get() = currentIndex
    @Suppress("UNCHECKED_CAST")
    val actions get() = (actionList ?: emptyList<Any>()) as List<JSONObject>
    /**
     * performPageAction looks headers up here by exact URL; a URL with no entry gives null
     * headers.
     */
    val headersByUrl = ConcurrentHashMap<String, Map<String, String>>()

    fun stop() = postToMainThread()

    fun log(message: String) = LogDispatcher.debug(message)

    suspend fun performPageAction(action: JSONObject, url: String) = runTask(action, url, headersByUrl[url], injectedCookies)

    suspend fun performRequestAction(action: JSONObject, url: String, headers: Map<String, String>?) =
        runTask(action, url, headers, injectedCookies)

    suspend fun performUrlAction(action: JSONObject, url: String, request: WebResourceRequest) =
        runTask(action, url, request.requestHeaders, injectedCookies)

    /**
     * Suspends until condition resumes pendingLoad with the returned value; with a null url
     * nothing loads and the call waits until cancelled. Load errors are swallowed.
     */
    suspend fun scheduleJob(): Any? {
        LogDispatcher.verbose()
        LogDispatcher.verbose()
        return withContext(Dispatchers.Main) {
            suspendCancellableCoroutine<Any?> { cont ->
                pendingLoad = cont
                runCatching {
                    url?.let { webView?.loadUrl(it) }
                }
            }
        }
    }

    /**
     * Teardown is posted to the main looper because WebView calls belong on the UI thread; once it
     * runs, hasFinished stays true and later top-level tasks return early.
     */
    fun postToMainThread() {
        LogDispatcher.verbose()
        runCatching {
            Handler(Looper.getMainLooper()).post {
                cancel()
                webView?.destroy()
                hasFinished = true
            }
        }.onFailure {
            LogDispatcher.clear()
        }
    }

    suspend fun runTask(
        action: JSONObject,
        url: String,
        headers: Map<String, String>?,
        cookies: String?,
        isChildJS: Boolean = false
    ): Any? {
        // An unknown type name makes valueOf throw before hasFinished is touched.
        val type = JsCallType.valueOf(action.getString("type"))
        LogDispatcher.verbose()

        val validations: JSONArray? =
            if (action.has("validations")) {
                action.getJSONArray("validations")
            } else null
        val childActions: JSONArray? =
            if (action.has("actions")) {
                action.getJSONArray("actions")
            } else null
        val webActions: JSONArray? =
            if (action.has("webActions")) {
                action.getJSONArray("webActions")
            } else null

        // With no content, the default key resolves through headerMap to the current
        // pendingResult.
        val finalContent =
            if (action.has("content")) {
                action.getString("content")
            } else {
                "animefanz.web.lastvalue"
            }

        //checks for validation
        if (validations != null) {
            // Validation sees pendingResult only as text: a non-string value is checked as an
            // empty string. A failed check skips the action without marking it running.
            val currentValue = this.pendingResult as? String ?: ""
            val cookieMap = headerMap(url, cookies, headers, false)
            val passed = linkParseHelperInternal.validate(currentValue, validations, cookieMap)
            LogDispatcher.verbose()
            if (!passed) {
                return Unit
            }
        }
        // Nested webActions bypass this guard and leave hasFinished to the top-level call.
        if (hasFinished && !isChildJS) return Unit
        if (!isChildJS) {
            hasFinished = true
        }
        try {
        //run child actions from an action
        if (childActions != null) {
            // Children get the plain-key map and start from the current pendingResult; join waits
            // for the whole child run before its currentValue is read.
            val actionMap =
                ConcurrentHashMap(
                    headerMap(url, cookies, headers, true)
                )
            val child = WebBridge(
                context,
                coroutineContext,
                mParams,
                childActions,
                pendingResult,
                extra = extras,
                localHeaderMap = actionMap
            )
            child.launchJob(false).join()
            val childResult = child.currentValue
            // Example: children [{tempAction:true}, {}] end with isTemp false, so the child result
            // is kept; an empty actions array keeps isTemp true and pendingResult unchanged.
            var isTemp = true
            //the last value is only replaced when not every child action is a temp action
            for (i in 0 until childActions.length()) {
                isTemp =
                    isTemp && childActions.getJSONObject(i)
                        .let { it.has("tempAction") && it.getBoolean("tempAction") }
            }
            if (!isTemp) {
                this.pendingResult = childResult
            }
        }
        //run web actions from an action
        if (webActions != null) {
            for (index in 0 until webActions.length()) {
                val timeoutItem = webActions.getJSONObject(index)
                // Runs in order, each step seeing the pendingResult left by the one before.
                runTask(timeoutItem, url, headers, cookies, isChildJS = true)
            }
        }
        //value is supposed to be returned
        if (type == JsCallType.RETURN_DATA) {
            currentIndex++

            val cookieMap =
                headerMap(url, cookies, headers, false)

            val returnValue =
                linkParseHelperInternal.resolveValue(finalContent, cookieMap)

            // Resumes the waiting scheduleJob with this value and starts teardown.
            condition(returnValue)
            // This early return leaves hasFinished true on a top-level call, so later top-level
            // tasks return early even before teardown runs.
            return Unit
        }
        //value is supposed to be a js call
        if (type == JsCallType.RUN_JS) {
            val callbackActions =
                if (action.has("callbackActions")) {
                    action.getJSONArray("callbackActions")
                } else {
                    null
                }
            LogDispatcher.verbose()
            val loopHeaderMap =
                headerMap(url, cookies, headers, false)

            val js =
                linkParseHelperInternal.resolveValue(finalContent, loopHeaderMap)

            if (js is String) {
                // trim defaults to false, and a delay that is missing or not a whole number
                // becomes null.
                val trimString = if (action.has("trim")) action.getBoolean("trim") else false
                //run the js template
                val delayString = JsonUtils.findString("delay", action)
                this.pendingResult = withContext(Dispatchers.Main) {
                    EvaluateScriptJob(
                        delayString?.toLongOrNull(),
                        this@WebActionHandler,
                        js,
                        trimString,
                        callbackActions,
                        url,
                        headers ?: emptyMap()
                    ).run()
                }
            } else {
                // A resolved template that is not a string clears the running value.
                this.pendingResult = null
            }
        }
        } catch (e: Exception) {
            // A failed top-level task clears the running flag so the next one can run; a
            // cancellation keeps it set.
            if (!isChildJS && e !is CancellationException) {
                hasFinished = false
            }
            throw e
        }
        if (!isChildJS) {
            currentIndex++
            hasFinished = false
        }
        return Unit
    }

    /**
     * Resumes only a live pending load; with a null, cancelled or completed continuation the value
     * is dropped.
     */
    private fun condition(any: Any?) {
        val continuation = pendingLoad
        if (continuation != null) {
            if (continuation.isCancelled || !continuation.isActive) {
                return
            }
        } else {
            return
        }
        LogDispatcher.verbose()
        // Teardown is launched and not awaited, so the resume below does not wait for the
        // main-thread post.
        launch {
            postToMainThread()
        }
        runCatching {
            this.pendingLoad?.resume(any)
        }.onFailure {
            LogDispatcher.clear()
        }
        pendingLoad = null
    }

    /**
     * Cancels both waits, then starts a fresh load and waits on it again; any exception from that
     * wait, cancellation included, is swallowed.
     */
    suspend fun checkCancel() {
        pendingLoad?.cancel()
        secondaryContinuation?.cancel()
        runCatching {
            coroutineScope {
                scheduleJob()
            }
        }
    }

    // colon selects the plain keys handed to child actions, otherwise the animefanz.web.* keys are used
    private fun headerMap(
        url: String,
        str: String?,
        header: Map<String, String>?,
        colon: Boolean
    ): LinkedHashMap<String, Any> {
        // Example: str null and injectedCookies "a=1" give a cookie entry of "a=1"; with both null
        // no cookie key is written.
        val values = LinkedHashMap<String, Any>()
        if (colon) {
            values["url"] = url
            if (str != null || this.injectedCookies != null) {
                values["cookies"] = str ?: this.injectedCookies ?: ""
            }
            if (header != null) {
                values["header"] = header
            }
        } else {
            if (str != null || this.injectedCookies != null) {
                values["animefanz.web.cookies"] = str ?: this.injectedCookies!!
            }
            values["animefanz.web.url"] = url
            val lastValue = this.pendingResult
            // The last-value key exists only while pendingResult is non-null, so after it is
            // cleared the default content key finds no entry.
            if (lastValue != null) {
                values["animefanz.web.lastvalue"] = lastValue
            }
            if (header != null) {
                values["animefanz.web.header"] = header
            }
        }
        return values
    }
}
