/*
 * Runs the bridge's actions and stores the result as its current value.
 */
package app.player

private class AsyncBlockRunner(private val firstCue: WebBridge, val dragSeek: Boolean) {
    suspend fun run() {
        firstCue.currentValue = WebBridge.runActions(firstCue, dragSeek)
    }
}
