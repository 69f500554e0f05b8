/*
 * Marks the player's current episode as liked. After an optional anime refresh, it goes on only
 * when pendingPlayback is false and a user is signed in. It then sets that flag so repeat calls
 * skip, tints the like control, updates the counter text and starts VideoLikeLoader on the
 * lifecycle scope.
 */
package app.ui

import androidx.lifecycle.lifecycleScope
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.VideoPlayerActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class VideoLikeUpdateJob(private val activity: VideoPlayerActivity) : suspend (Any?) -> Unit {

    /**
     * Only a Boolean true counts, so null or any other value runs with false.
     */
    override suspend fun invoke(loggedIn: Any?) = run(loggedIn == true)

    suspend fun run(likeCalled: Boolean) {
        activity.let { act ->
            if (likeCalled) {
                act.refreshAnime()
            }

            if (!act.pendingPlayback && App.appHelper.getAppInstance().user != null) {

                act.pendingPlayback = true

                act.setLikedTint(true)

                val ep = act.episode!!
                val impression = ep.impression

                // Only impressions 0 and 2 raise the shown count by one, for example from 5 to 6.
                if (impression == 0) {
                    act.binding.likeCounter.setText((ep.videoLikeCounter + 1).toString())
                } else if (impression == 2) {
                    act.binding.likeCounter.setText((ep.videoLikeCounter + 1).toString())
                }

                // Counter shared with the loader coroutine
                val count = Ref.IntRef().apply { element = 1 }

                act.lifecycleScope.launch {
                    VideoLikeLoader(act, count.element).run()
                }
            }
        }
    }
}
