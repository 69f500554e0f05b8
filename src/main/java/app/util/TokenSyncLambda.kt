/*
 * Forwards the timer's fields, time and continuation to PlaybackTimer.insertTimer as a suspending
 * call.
 */
package app.util

private suspend fun tokenSyncLambda(
    timer: PlaybackTimer, time: Long
) {
    kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> { PlaybackTimer.insertTimer(timer, timer.durationSeconds, timer.offsetSeconds, time, timer.videoLanguage, it) }
}
