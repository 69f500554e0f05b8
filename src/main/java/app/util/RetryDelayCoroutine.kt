package app.util

/**
 * Re-inserts the keeper's timer unchanged except for the new delay.
 */
suspend fun retryDelay(keeper: PlaybackTimer, delay: Long) {
    PlaybackTimer.insertTimer(
        keeper,
        keeper.durationSeconds,
        keeper.offsetSeconds,
        delay,
        keeper.videoLanguage
    )
}
