/*
 * Loads the link-extraction actions, then runs them in a fresh WebBridge and reports links to the
 * session listener. Stored actions come from user preferences, and SyncManager is the fallback. A
 * failed load is reported as a failure. Otherwise a map of request data and a result callback is
 * handed to a new bridge, which replaces and cancels the previous one. Once the bridge job
 * finishes, or after a failure, a final result carrying the accumulated pending links is always
 * sent.
 */
package app.player

import app.logging.LogDispatcher
import app.net.graph.GraphRequestHelper
import app.sync.SyncManager
import com.calbetor.animapp.helper.link.LinkWithDetail
import com.google.gson.Gson
import com.google.gson.JsonNull
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import java.util.concurrent.ConcurrentHashMap

class LinkActionsLoader(
    private val session: WebLinkSession
) {

    suspend fun load(scope: CoroutineScope) {
        LogDispatcher.verbose()

        // Read actions from preferences first, else fetch them
        val prefs = GraphRequestHelper.getUserPreferences().prefs
        // A stored string that is not valid JSON is treated as absent, so the fetch runs instead.
        val actions = prefs.getString("code_actions", null)?.let {
            try {
                JSONArray(it)
            } catch (e: Throwable) {
                null
            }
        } ?: SyncManager.fetchCodeActions()

        // Even after this failure report, the summary at the end is still sent.
        if (actions == null) {
            session.listener?.onLinkResult(
                LinkWithDetail(
                    session.request.videoId,
                    session.request.videoType,
                    Result.failure(Exception("Error fetching actions code!"))
                )
            )
        } else {
            val episode = session.request.episode
            // A missing episode becomes JsonNull, so the "video" key always holds a non-null
            // value.
            val json = if (episode == null) {
                JsonNull.INSTANCE
            } else {
                Gson().toJsonTree(episode)
            }

            val linkRequest = session.request
            val localData = ConcurrentHashMap(
                mutableMapOf<String, Any?>(
                    "video" to json,
                    "videoId" to linkRequest.videoId,
                    "animefanz.local.request_type" to linkRequest.videoType,
                    "animefanz.local.request_quality" to linkRequest.quality.toString(),
                    "animefanz.local.download_link" to linkRequest.downloadLink,
                )
            )
            // Each found link joins the session's links, and the result carries them all, so the
            // server list shows every link found so far.
            localData["animefanz.callback"] = BridgeListener { result ->
                result.linkModel?.getOrNull()?.let { session.pending.add(it) }
                session.listener?.onLinkResult(result.copy(parseLinks = session.pending))
            }

            // Async work of any earlier bridge is cancelled before the session points at the new
            // one.
            session.bridge?.cancelAsyncs()
            val bridge = WebBridge(
                session.context,
                scope.coroutineContext,
                localData,
                actions,
                linkRequest.videoId,
                session.container,
                null
            )
            session.bridge = bridge
            // Joining suspends until the bridge's job completes, so the summary below follows all
            // callback results.
            bridge.launchJob(true).join()
        }

        // Sent after both branches, with a null result and every link gathered so far.
        session.listener?.onLinkResult(
            LinkWithDetail(
                session.request.videoId,
                session.request.videoType,
                null,
                session.pending
            )
        )
        LogDispatcher.verbose()
    }
}
