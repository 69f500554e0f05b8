/*
 * Runs a suspend block between start and end debug logs carrying the tag; a throw skips the end
 * log.
 */
package app.player

private class AsyncDebugLogger(
    private val self: WebBridge,
    private val tag: String,
    private val block: suspend () -> Any?
) {
    suspend fun run() {
        app.logging.LogDispatcher.debug("#asyncDebug: asyncScope: start $tag")
        block()
        app.logging.LogDispatcher.debug("#asyncDebug: asyncScope: end $tag")
    }
}
