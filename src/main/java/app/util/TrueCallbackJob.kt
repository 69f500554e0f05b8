/*
 * Runs the wrapped suspend callback once with true on each execute.
 */
package app.util

class TrueCallbackJob(private val callback: suspend (Boolean) -> Unit) {

    suspend fun execute() {
        callback(true)
    }
}
