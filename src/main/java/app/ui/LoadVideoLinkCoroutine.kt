package app.ui

import app.ads.canShowAds
import app.ads.loadAd
import app.util.showToastMessage
import com.calbetor.animapp.activities.VideoPlayerActivity
import com.calbetor.animapp.fragments.ServerListFragment
import java.lang.ref.WeakReference

suspend fun loadVideoLinkCoroutine(activity : VideoPlayerActivity, it: ServerListFragment.ServerLinkModel){
        activity.showLoader(activity.binding.main, "Loading Link", null)
        // runCatching catches every Throwable from startDownload, so failures become a toast
        // instead of propagating.
        runCatching {
            activity.startDownload(it.linkModel)
        }
                .onFailure {
                    activity.showToastMessage(1, "Something went wrong! Please try again later!")
                    bo.a_2.c()
                    if (canShowAds()) loadAd(WeakReference(activity))
                }
        // Reached on both success and failure, so the loader is always hidden.
        activity.hideLoader(activity.binding.main)
}
