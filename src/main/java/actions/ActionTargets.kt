package actions

/**
 * The WebView event a link action waits for, named after the WebViewClient callback: 1 a page
 * finished loading, 2 a request was intercepted, 3 a URL load was overridden, 0 anything else.
 */
object ActionTargets {
    fun typeOf(target: String): Int = when (target) {
        "onPageFinished" -> 1
        "shouldInterceptRequest" -> 2
        "shouldOverrideUrlLoading" -> 3
        else -> 0
    }
}
