// Stand-in for the ad SDK's event-log content resolver lookup; there is no resolver.
package n0

import android.content.ContentResolver

object AdLogResolver {
    @JvmStatic
    fun getResolver(): ContentResolver? = null

    @JvmStatic
    fun getBaseUri(): String = ""
}
