/*
 * Handles a pick from the server list by launching loadVideoLinkCoroutine for that item on the
 * player activity's lifecycle scope, so the load is cancelled if the activity is destroyed.
 */
package app.ui

import androidx.lifecycle.lifecycleScope
import com.calbetor.animapp.activities.VideoPlayerActivity
import com.calbetor.animapp.fragments.ServerListFragment
import kotlinx.coroutines.launch

class ServerSelectHandler(private val activity: VideoPlayerActivity)
    : Function1<ServerListFragment.ServerLinkModel, Unit> {

    override fun invoke(item: ServerListFragment.ServerLinkModel) {
        // Load the selected server's link on the activity's lifecycle scope
        activity.lifecycleScope.launch {
            loadVideoLinkCoroutine(activity, item)
        }
    }
}
