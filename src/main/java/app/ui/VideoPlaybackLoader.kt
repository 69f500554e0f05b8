/*
 * Picks what the player starts with: a stored download if findDownloadRequest returns one, else
 * the first pending link, else whatever loadNextLink(false) chooses. The download button is
 * switched off only on the offline path.
 */
package app.ui

import androidx.media3.exoplayer.offline.DownloadRequest
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import com.calbetor.animapp.activities.VideoPlayerActivity
import com.calbetor.animapp.helper.link.LinkModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun VideoPlayerActivity.loadPlayback() {
        // The lookup runs on the IO dispatcher and then resumes in the caller's context; a null
        // result falls through to the run branch.
        withContext(Dispatchers.IO) { findDownloadRequest() }?.also {
            // A finished download exists, so play it offline
            playLink(
                LinkModel(
                    "Offline",
                    it.uri.toString(),
                    downloadRequest = it
                ), 2, true
            )
            updateDownloadButton(false)
        } ?: run {
            LogDispatcher.verbose(pendingLinks.toString())
            updateDownloadButton(true)
            if (pendingLinks.isNotEmpty()) {
                LogDispatcher.verbose()
                // Taking index 0 plays links in queue order and removes that link, so the next
                // call moves on to the one after it.
                playLink(pendingLinks.removeAt(0), 1, true)
            }
            else loadNextLink(false)
        }
    }
