package handlers

import app.helpers.AppHelpers
import com.calbetor.animapp.activities.HomeActivity
import com.google.firebase.dynamiclinks.PendingDynamicLinkData

/**
 * Opens the player for a dynamic link that names a video_id; other links are left alone.
 */
class LinkSuccessHandler(val activity: HomeActivity, @Suppress("UNUSED_PARAMETER") kind: Int) : (PendingDynamicLinkData?) -> Unit {
    override fun invoke(data: PendingDynamicLinkData?) {
        val videoId = data?.link?.getQueryParameter("video_id")?.toIntOrNull() ?: return
        AppHelpers.startVideoPlayerById(activity, videoId)
    }
}
