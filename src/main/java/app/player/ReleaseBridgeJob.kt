/*
 * When run, it only calls start() on the bridge.
 */
package app.player

class ReleaseBridgeJob(
    private val bridge: WebActionHandler
) {

    suspend fun run() {
        bridge.start()
    }
}
