/*
 * Replays a chosen server link only when its videoId matches the current episode and its type
 * matches the activity language; it returns true either way.
 */
package app.ui

import com.calbetor.animapp.activities.VideoPlayerActivity
import com.calbetor.animapp.fragments.ServerListFragment

class ServerLinkSelectListener(
    val activity: VideoPlayerActivity
) : (ServerListFragment.ServerLinkModel) -> (Boolean) {
    override fun invoke(linkModel: ServerListFragment.ServerLinkModel): Boolean {
        val episode = activity.episode
        if (episode != null && linkModel.videoId == episode.videoId && linkModel.type == activity.language){
            activity.playerHelper?.reset()
            activity.playLink(linkModel.linkModel, 1, true)
        }
        return true
    }
}
