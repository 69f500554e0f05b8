/*
 * Runs the wrapped suspend callback once with false on each execute.
 */
package app.util

class FalseCallbackJob(private val callback: suspend (Boolean) -> Unit) {

    suspend fun execute() {
        callback(false)
    }
}
