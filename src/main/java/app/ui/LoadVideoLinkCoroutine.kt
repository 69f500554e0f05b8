/*
 * Shows a loader while the chosen server link downloads. On failure it shows a toast, clears the
 * log dispatcher and, when allowed, loads an interstitial ad.
 */
package app.ui

import app.net.graph.GraphRequestHelper.Companion.canShowAds
import app.net.graph.GraphRequestHelper.Companion.loadInterstitialOnce as loadAd
import app.util.showToastMessage
import com.calbetor.animapp.activities.VideoPlayerActivity
import com.calbetor.animapp.fragments.ServerListFragment
import java.lang.ref.WeakReference

suspend fun loadVideoLinkCoroutine(activity : VideoPlayerActivity, it: ServerListFragment.ServerLinkModel){
        activity.showLoader(activity.binding.main, "Loading Link")
        // runCatching also catches CancellationException, so a cancelled download takes the
        // failure path and the loader is still hidden.
        runCatching {
            activity.downloadLink(it.linkModel)
        }
                .onFailure {
                    activity.showToastMessage(1, "Something went wrong! Please try again later!")
                    app.logging.LogDispatcher.clear()
                    // The activity is passed as a WeakReference, so the ad loader does not keep it
                    // alive.
                    if (canShowAds()) loadAd(WeakReference(activity))
                }
        activity.hideLoader(activity.binding.main)
}
