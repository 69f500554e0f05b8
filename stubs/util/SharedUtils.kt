// Stand-ins for Crashlytics' CommonUtils.getResourcesIdentifier and kotlin-reflect's isJavaField check.
package util

import android.content.Context
import descriptors.EpisodesFetchContinuation

object SharedUtils {
    @JvmStatic fun getResourceId(context: Context, name: String, type: String): Int =
        context.resources.getIdentifier(name, type, context.packageName)

    @JvmStatic fun isJavaField(property: EpisodesFetchContinuation): Boolean = false
}
