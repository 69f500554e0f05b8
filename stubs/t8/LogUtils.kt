// Stand-in for the video-preload SDK's debug logger; logging stays off.
package t8

import android.util.Log

object LogUtils {
    @JvmField
    var enabled = false

    @JvmStatic
    fun debug(tag: String, message: String) {
        if (enabled) Log.d(tag, message)
    }

    @JvmStatic
    fun info(tag: String, vararg parts: Any?) {
        if (enabled) Log.i(tag, parts.joinToString(""))
    }
}
