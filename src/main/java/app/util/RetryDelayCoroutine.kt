/*
 * Suspends the caller by passing its continuation, with the keeper's duration, offset, delay and
 * video language, to PlaybackTimer.insertTimer.
 */
package app.util

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun retryDelay(keeper: PlaybackTimer, delay: Long) {
    suspendCoroutineUninterceptedOrReturn<Any?> { c -> PlaybackTimer.insertTimer(
        keeper,
        keeper.durationSeconds,
        keeper.offsetSeconds,
        delay,
        keeper.videoLanguage, c
    ) }
}
