/*
 * Runs a profile sync through GraphRequestHelper.PRIMARY and calls LogDispatcher.clear() only if
 * the sync throws.
 */
package app.notification

import app.logging.LogDispatcher
import app.net.graph.GraphRequestHelper

class LogFailureTask {


    suspend fun runTask() {
        val error = runCatching {
            GraphRequestHelper.PRIMARY.syncProfile(false)
        }.exceptionOrNull()
        if (error != null) LogDispatcher.clear()
    }
}
