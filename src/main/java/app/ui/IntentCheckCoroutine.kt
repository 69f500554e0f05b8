/*
 * Starts playback only when loadEpisodeFromIntent accepts the given intent; otherwise it does
 * nothing.
 */
package app.ui

import android.content.Intent
import com.calbetor.animapp.activities.VideoPlayerActivity

suspend fun VideoPlayerActivity.checkIntent(intent: Intent) {

            if (loadEpisodeFromIntent(intent)) {
                startVideoPlayProcess()
            }
        }
