// Stand-in for the ad SDK's log event.
package o1

interface AdLogEvent {
    fun serialize(): String
}
