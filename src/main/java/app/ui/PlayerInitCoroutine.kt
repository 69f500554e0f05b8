package app.ui

import androidx.lifecycle.lifecycleScope

import com.calbetor.animapp.activities.VideoPlayerActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun playerInitCoroutine(activity: VideoPlayerActivity) {
    // Player data loads on the Default dispatcher. setupViews runs only after it finishes.
    withContext(Dispatchers.Default) {
        activity.loadEpisodeFromIntent(activity.intent)
    }
    // An episode that is not stored yet is fetched first; FetchEpisodeTask sets the views up.
    if (activity.isSwitchingEpisode) return

    activity.setupViews()

    activity.lifecycleScope.launch {
        activity.showEpisodeDetails()
    }
}
