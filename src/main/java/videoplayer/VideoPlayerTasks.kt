package videoplayer

import android.content.Intent
import android.widget.Toast
import app.network.ApiClient
import app.player.LinkActionsLoader
import app.ui.ServerListUpdateCoroutine
import app.ui.VideoAnimeLoader
import app.ui.VideoPlayerSetupCoroutine
import app.ui.VideoPlayerStartRoutine
import app.ui.checkIntent
import app.ui.playerInitCoroutine
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.VideoPlayerActivity
import com.calbetor.animapp.model.AnimeModel
import com.calbetor.animapp.model.EpisodeModel
import com.calbetor.animapp.response.isSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * First start of the screen (playerInitCoroutine): with an episode from the intent the views are set
 * up and filled in; without one the screen closes, unless FetchEpisodeTask is still fetching the episode.
 */
class LoadIntentTask(val activity: VideoPlayerActivity, val intent: Intent) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = playerInitCoroutine(activity)
}

/**
 * A new intent on the open screen: the new episode is played (checkIntent).
 */
class ReloadIntentTask(val activity: VideoPlayerActivity, val intent: Intent) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.checkIntent(intent)
}

/**
 * Fetches an episode that is not stored locally, then sets the screen up with it.
 */
class FetchEpisodeTask(val activity: VideoPlayerActivity, val videoId: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val response = runCatching { ApiClient.getApi().getVideoData(videoId) }.getOrNull()
        val episode = if (response.isSuccess()) response?.data as EpisodeModel? else null
        withContext(Dispatchers.Main) {
            activity.isSwitchingEpisode = false
            if (episode == null) {
                Toast.makeText(activity, "Something wrong please try again later!", Toast.LENGTH_SHORT).show()
                activity.finish()
            } else {
                activity.episode = episode
                activity.setupViews()
                activity.showEpisodeDetails()
            }
        }
    }
}

/**
 * Last step of setupViews: starts fetching and playing the links of the episode.
 */
class InitPlayerTask(val activity: VideoPlayerActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = VideoPlayerStartRoutine.run(activity)
}

/**
 * Plays the episode that was just made current.
 */
class StartEpisodeTask(val activity: VideoPlayerActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.showEpisodeDetails()
        activity.startVideoPlayProcess()
    }
}

/**
 * Loads the anime of the episode, then fills in the episode details again.
 */
class LoadAnimeInfoTask(val activity: VideoPlayerActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        VideoAnimeLoader(activity).load()
        withContext(Dispatchers.Main, VideoPlayerSetupCoroutine(activity, null) as suspend CoroutineScope.() -> Unit)
    }
}

/**
 * Runs the link actions of the current link session; results arrive at its listener.
 */
class FetchLinksTask(val activity: VideoPlayerActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = activity.linkFetcher ?: return
        LinkActionsLoader(session).load(scope)
    }
}

/**
 * Reached when no queued link is left: asks the server list for the next link to try
 * (ServerListUpdateCoroutine); when none is left it shows the error state, or only a toast when
 * showToasts is set.
 */
class LoadNextLinkTask(val activity: VideoPlayerActivity, val showToasts: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ServerListUpdateCoroutine(activity, showToasts, null).invoke(scope, null)
    }
}

/**
 * Sends subscribe (1) or unsubscribe (0) for the anime and shows the new state.
 */
class SubscribeTask(val activity: VideoPlayerActivity, val anime: AnimeModel, val subscribe: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val response = runCatching { ApiClient.getApi().subscribeAnime(anime.animeId, subscribe) }.getOrNull()
        withContext(Dispatchers.Main) {
            activity.hideLoader(activity.binding.main)
            if (response.isSuccess()) {
                anime.subscribedUserId = if (subscribe == 1) App.instance.user?.userId ?: 1 else 0
                activity.updateSubscribeButton()
            } else {
                Toast.makeText(activity, com.animejojo.animjojoapp.R.string.try_again_later, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
