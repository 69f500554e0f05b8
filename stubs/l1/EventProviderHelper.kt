// Stand-in for the ad SDK's multi-process event provider lookup; there is no provider.
package l1

import android.content.ContentProvider

object EventProviderHelper {
    @JvmStatic
    fun getProvider(): ContentProvider? = null

    @JvmStatic
    fun getBaseUri(): String = ""
}
