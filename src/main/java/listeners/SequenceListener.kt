package listeners

/**
 * Listener of the home walkthrough; nothing is left to do when it ends or is cancelled.
 */
class SequenceListener(@Suppress("UNUSED_PARAMETER") kind: Int)
