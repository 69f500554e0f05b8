/*
 * Routes WebView callbacks by an integer mode: mode 0 drives a browser screen's progress bar and
 * page cleanup, while the handler path feeds page loads, requests and URL overrides to a handler
 * that runs a list of actions one index at a time. Page start, page finish and URL overrides split
 * mode 0 against every other value, whereas request interception and SSL errors single out mode 1.
 * In the handler path, each callback first stops the handler unless its continuation is active. It
 * then refreshes stored cookies where it reads them and launches the action at the current index
 * on the IO dispatcher when that action's target type matches the callback.
 */
package app.ui

import actions.ActionTargets
import android.graphics.Bitmap
import android.net.http.SslError
import android.view.View
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.player.WebActionHandler
import com.calbetor.animapp.activities.BrowserActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import typeutil.JsonUtils

/**
 * WebViewClient shared by [BrowserActivity] (mode 0) and [WebActionHandler] (mode 1).
 * In mode 1, finished pages, intercepted requests and overridden URL loads start the
 * handler's current action when its target matches.
 */
internal class ActionWebViewClient(
    private val owner: Any,
    private val mode: Int,
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favIcon: Bitmap?) {
        when (mode) {
            0 -> {
                // Hides the page while it loads; onPageFinished makes it visible again after
                // queuing the cleanup scripts.
                view?.visibility = View.GONE
                (owner as BrowserActivity).binding.progressBar.visibility = View.VISIBLE
                super.onPageStarted(view, url, favIcon)
            }
            else -> super.onPageStarted(view, url, favIcon)
        }
    }

    override fun onPageFinished(view: WebView?, url: String) {
        when (mode) {
            0 -> {
                val activity = owner as BrowserActivity
                activity.binding.progressBar.visibility = View.GONE

                // Both scripts run only when the activity asks for hidden site chrome, and each
                // call is wrapped separately so an exception from one doesn't skip the next or the
                // visibility reset below.
                if (activity.hideSiteChrome) {
                    runCatching {
                        // Removes every element matching a fixed list of selectors, then sets an
                        // 8px top margin on the #page element.
                        view?.evaluateJavascript(
                            "var rmEls = function (selector){document.querySelectorAll(selector).forEach(function(e){e.remove();});};rmEls('#notifications');rmEls('.kskdDiv');rmEls('.iab');rmEls('.top.gutter');rmEls('#header');rmEls('#footer');document.querySelector('#page').style.marginTop = '8px';;",
                            null
                        )
                    }

                    runCatching {
                        // Removes the parent of every iframe whose parent is a SPAN, taking the
                        // iframe with it.
                        view?.evaluateJavascript(
                            "document.querySelectorAll('iframe').forEach(function(e){if(e.parentElement.tagName == 'SPAN') e.parentElement.remove();});",
                            null
                        )
                    }
                }
                view?.visibility = View.VISIBLE
                super.onPageFinished(view, url)
            }
            else -> {
                super.onPageFinished(view, url)
                // Errors from the action path, including a ClassCastException from a wrong owner
                // type, are swallowed so this callback never throws.
                runCatching { onPageFinishedAction(url) }
            }
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        return when (mode) {
            0 -> {
                // A navigation whose URL contains this substring closes the activity and returns
                // true, so the WebView doesn't load it; other URLs get the default handling.
                if (request?.url?.toString()?.contains("videolinks.example/app") == true) {
                    (owner as BrowserActivity).finish()
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, request)
                }
            }
            else -> {
                runCatching {
                    // The action only observes the load; the return value still comes from super,
                    // so the WebView goes on loading the URL itself.
                    overrideUrlAction(request)
                }
                super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?,
    ): WebResourceResponse? {
        return when (mode) {
            1 -> {
                LogDispatcher.debug()
                // shouldInterceptRequest runs off the main thread; the response still comes from
                // super, whose default null lets the WebView fetch the resource normally.
                runCatching {
                    interceptRequestAction(request)
                }
                super.shouldInterceptRequest(view, request)
            }
            else -> super.shouldInterceptRequest(view, request)
        }
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?,
    ) {
        when (mode) {
            1 -> {
                // In mode 1 any SSL error cancels the load; super is called only if cancel throws,
                // and a null handler does neither.
                if (runCatching { handler?.cancel() }.exceptionOrNull() != null) {
                    super.onReceivedSslError(view, handler, error)
                }
            }
            else -> super.onReceivedSslError(view, handler, error)
        }
    }

    /** Runs the current action once a page has loaded, if its target is 1. */
    private fun onPageFinishedAction(url: String) {
        val handler = owner as WebActionHandler
        // The check isActive != true treats a null continuation the same as an inactive one.
        if (handler.continuation?.isActive != true) {
            LogDispatcher.debug()
            handler.stop()
            return
        }
        // Only a non-blank cookie string replaces the stored one, so a page without cookies keeps
        // the previous value.
        val cookies = runCatching { CookieManager.getInstance().getCookie(url) }.getOrNull()
        if (!cookies.isNullOrBlank()) {
            handler.cookies = cookies
        }
        LogDispatcher.debug()
        // The size check together with runCatching turns a past-the-end or negative index into a
        // no-op.
        if (handler.actionIndex < handler.actions.size) {
            val action = runCatching { handler.actions[handler.actionIndex] }.getOrNull()
            if (action != null) {
                val target = action.getString("target")
                if (ActionTargets.typeOf(target) == 1) {
                    // The handler is itself the coroutine scope, so the action runs on the IO
                    // dispatcher after this callback has returned.
                    handler.launch(Dispatchers.IO) { handler.performPageAction(action, url) }
                }
            }
        }
    }

    /** Remembers the request headers per URL and runs the current action if its target is 2. */
    private fun interceptRequestAction(request: WebResourceRequest?) {
        val handler = owner as WebActionHandler
        if (request != null) {
            runCatching {
                val requestHeaders = request.requestHeaders
                if (requestHeaders != null) {
                    // Headers are stored before the continuation check, so they are kept even for
                    // requests arriving after the handler stops; a later request to the same URL
                    // overwrites the entry.
                    handler.headersByUrl[request.url.toString()] = requestHeaders
                }
            }
        }
        if (handler.continuation?.isActive != true) {
            LogDispatcher.debug()
            handler.stop()
            return
        }
        // The null checks follow the continuation check, so even a null request stops an inactive
        // handler.
        if (request == null) return
        val url = request.url?.toString() ?: return
        val requestHeaders = request.requestHeaders
        val cookies = runCatching { CookieManager.getInstance().getCookie(url) }.getOrNull()
        if (!cookies.isNullOrBlank()) {
            handler.cookies = cookies
        }
        handler.log("performAction:web shouldInterceptRequest actionIndex: " + handler.actionIndex + " url: " + url)
        if (handler.actionIndex < handler.actions.size) {
            val action = runCatching { handler.actions[handler.actionIndex] }.getOrNull()
            if (action != null) {
                val target = action.getString("target")
                if (ActionTargets.typeOf(target) == 2) {
                    handler.launch(Dispatchers.IO) {
                        // The action receives the headers read from this request, not the copy
                        // kept in headersByUrl.
                        handler.performRequestAction(action, url, requestHeaders)
                    }
                }
            }
        }
    }

    /** Runs the current action for an overridden URL load, if its target is 3. */
    private fun overrideUrlAction(request: WebResourceRequest?) {
        val handler = owner as WebActionHandler
        if (handler.continuation?.isActive != true) {
            LogDispatcher.debug()
            handler.stop()
            return
        }
        if (request == null) return
        val url = request.url?.toString() ?: return
        if (handler.actionIndex < handler.actions.size) {
            val action = runCatching { handler.actions[handler.actionIndex] }.getOrNull()
            if (action != null) {
                // A missing target reads as null here and maps to 0, so it simply never matches
                // type 3.
                val target = JsonUtils.stringOrNull("target", action)
                if ((target?.let { ActionTargets.typeOf(it) } ?: 0) == 3) {
                    handler.launch(Dispatchers.IO) { handler.performUrlAction(action, url, request) }
                }
            }
        }
    }

}
