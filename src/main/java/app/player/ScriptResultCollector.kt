/*
 * Awaits the query and stores its result as the bridge's current value.
 */
package app.player

private class ScriptResultCollector(
    private val self: WebBridge,
    private val query: suspend () -> Any?
) {
    suspend fun collect() {
        self.currentValue = query()
    }
}
