/*
 * Suspends for one second, then re-enables the genre layout on the player screen.
 */
package app.ui

import com.calbetor.animapp.activities.VideoPlayerActivity
import kotlinx.coroutines.delay

suspend

fun VideoPlayerActivity.enableGenreLayoutAfterDelay() {
        delay(1000)
        binding.genreLayout.isEnabled = true
    }
