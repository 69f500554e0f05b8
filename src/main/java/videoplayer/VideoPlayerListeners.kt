package videoplayer

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.Player
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.download.DownloadStarter
import app.player.BridgeListener
import app.ui.ConfirmDialogClickListener
import app.ui.ServerListUpdateContinuation
import app.ui.sendReport
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.activities.LoginActivity
import com.calbetor.animapp.activities.VideoPlayerActivity
import com.calbetor.animapp.exodownload.ExoDownloadHelper
import com.calbetor.animapp.helper.link.LinkWithDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Callbacks of the comments panel and the server list: 0 a comment was posted, 1 the comments
 * panel closed, 2 more servers were asked for.
 */
class ActivityCallback(val activity: VideoPlayerActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> activity.updateCommentsCounter(activity.commentsCount + 1)
            1 -> activity.binding.commentsContainer.visibility = View.GONE
            else -> activity.loadNextLink(true)
        }
    }
}

/**
 * Click handler of the player screen; kind picks the action, see the comments in the branches.
 */
class ClickHandler(val activity: VideoPlayerActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val player = activity.binding.player.player
        when (kind) {
            // Login and close buttons of the login dialog
            0 -> {
                activity.loginDialog?.dismiss()
                activity.startActivity(Intent(activity, LoginActivity::class.java))
            }
            1 -> activity.loginDialog?.dismiss()
            2 -> activity.openComments()
            3 -> activity.showServerList(false)
            4 -> activity.loadNextLink(true)
            // Download button: a finished download of this episode is offered for removal
            // (DownloadRemover), otherwise a server is picked for the download.
            5 -> if (activity.findDownloadRequest() != null) {
                AlertDialog.Builder(activity).setMessage("Do you want to delete this item?")
                    .setPositiveButton(R.string.yes, ConfirmDialogClickListener(activity, 0))
                    .setNegativeButton(android.R.string.no, null).show()
            } else activity.showServerList(true)
            // The captured-frame overlay swallows taps so they do not reach the player below it.
            6 -> {}
            7 -> if (player != null) {
                player.volume = if (player.volume > 0f) 0f else 1f
                activity.toggleMute()
            }
            8 -> activity.introRange?.let {
                player?.seekTo(it.second * 1000L)
                activity.skipIntroLayout?.visibility = View.GONE
            }
            9 -> activity.outroRange?.let {
                player?.seekTo(it.second * 1000L)
                activity.skipOutroLayout?.visibility = View.GONE
            }
            10, 11 -> activity.togglePlayPause()
            12 -> {
                activity.binding.photoLayout.visibility = View.GONE
                activity.resumePlayer()
            }
            13 -> {
                activity.language = if (activity.language == "dub") "sub" else "dub"
                activity.startVideoPlayProcess()
            }
            // Close button of the link-refresh hint
            14 -> activity.pendingDialog?.dismiss()
            // Send and cancel buttons of the report dialog
            15 -> {
                activity.activeDialog?.dismiss()
                activity.lifecycleScope.launch { sendReport(activity) }
            }
            16 -> activity.activeDialog?.dismiss()
            // Reload button shown after every link failed
            else -> activity.startVideoPlayProcess()
        }
    }
}

/**
 * Starts the download of the track picked in the quality dialog.
 */
class DownloadQualityClickListener(
    val qualities: List<ExoDownloadHelper.QualityOverride>,
    val helper: DownloadHelper,
    val activity: VideoPlayerActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val quality = qualities[which]
        val episode = activity.episode ?: return
        helper.clearTrackSelections(quality.periodIndex)
        helper.addTrackSelectionForSingleRenderer(
            quality.periodIndex, quality.renderIndex, DownloadHelper.getDefaultTrackSelectorParameters(activity),
            listOf(DefaultTrackSelector.SelectionOverride(quality.groupIndex, quality.trackIndex))
        )
        DownloadStarter.startDownload(
            helper, activity, episode.getVideoDownloadId(activity.language), episode.episodeNumber,
            episode.seasonNumber, episode.seasonType, episode.animeTitle
        )
        Toast.makeText(activity, "Download started successfully!", Toast.LENGTH_SHORT).show()
    }
}

class HideControlsRunnable(val activity: VideoPlayerActivity) : Runnable {
    override fun run() {
        activity.binding.player.hideController()
    }
}

/**
 * Gets the results of the link session and hands them to the server list, which plays the link
 * that the pending request (loadNextLink from loadPlayback) picks; isLinkLoaded marks that a link
 * of the current episode and language was found.
 */
class LinkFoundCallback(val activity: VideoPlayerActivity, @Suppress("UNUSED_PARAMETER") kind: Int) : BridgeListener {
    override fun onLinkResult(result: LinkWithDetail) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            @Suppress("UNCHECKED_CAST")
            launch(block = ServerListUpdateContinuation(activity, result, null) as suspend CoroutineScope.() -> Unit)
            if (result.linkModel?.getOrNull() != null && result.videoId == activity.episode?.videoId && result.type == activity.language) {
                activity.isLinkLoaded = true
            }
        }
    }
}

/**
 * Follows the player: progress while buffering, the next episode when one ends.
 */
class PlayerEventListener(val activity: VideoPlayerActivity) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        activity.binding.progress.visibility = if (playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
        if (playbackState == Player.STATE_ENDED) {
            activity.playNextEpisode()
        }
    }
}

/**
 * Puts the given system UI flags back whenever the system changes them.
 */
class SystemUiVisibilityListener(val decorView: View, val flags: Int, @Suppress("UNUSED_PARAMETER") kind: Int) : View.OnSystemUiVisibilityChangeListener {
    override fun onSystemUiVisibilityChange(visibility: Int) {
        if (visibility != flags) {
            decorView.systemUiVisibility = flags
        }
    }
}
