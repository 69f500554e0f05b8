/*
 * Hosts the downloads screen: onCreate inflates the view binding, attaches a reversed vertical
 * list backed by DownloadingAdapter, and gives that adapter a DownloadHost built from this
 * activity. When GraphRequestHelper allows ads, it requests a banner and a one-time interstitial.
 * It then registers a DownloadListObserver on the view model's download list with observeForever.
 * That registration is not tied to the activity lifecycle, so onDestroy must remove it to release
 * the observer and the activity it holds.
 */
package com.calbetor.animapp.downloader

import android.os.Bundle
import androidx.activity.viewModels
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.DownloadingAdapter
import com.calbetor.animapp.activities.BaseLoaderActivity
import com.calbetor.animapp.model.ad.AdSize
import reporting.AppComponent
import databinding.ActivityDownloaderBinding
import downloads.DownloadListObserver
import downloader.DownloadHost
import downloads.DownloaderViewModel
import app.net.graph.GraphRequestHelper
import app.logging.LogDispatcher
import app.util.isNotBlankText
import java.lang.ref.WeakReference

@UnstableApi
class DownloaderActivity : BaseLoaderActivity() {

    lateinit var binding: ActivityDownloaderBinding
    /**
     * Nullable because it is only created in onCreate; later code reaches it with safe calls.
     */
    var adapter: DownloadingAdapter? = null

    /**
     * The viewModels delegate creates the view model lazily on first access and keeps the same
     * instance across configuration changes.
     */
    private val viewModel by viewModels<DownloaderViewModel>()
    private var downloadListObserver: DownloadListObserver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if ("DownloaderActivity#oncreate".isNotBlankText()) {
            try {
                AppComponent.getInstance().log("DownloaderActivity#oncreate")
            } catch (e: Exception) {
                LogDispatcher.clear()
            }
        }
        binding = ActivityDownloaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backButton.setOnClickListener { onBackPressed() }

        adapter = DownloadingAdapter(this)
        // reverseLayout puts the last adapter item visually first, and stackFromEnd, together with
        // that flag, sets which edge a short list is anchored to.
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, true).apply { this.stackFromEnd = true }
        binding.recyclerView.adapter = adapter

        // The host is assigned after the adapter is built and before the download list observer is
        // registered at the end of onCreate.
        adapter?.downloadHost = DownloadHost(this)

        // Both ad calls get the activity only through a WeakReference, so the ad helper does not
        // keep a destroyed activity reachable.
        if (GraphRequestHelper.canShowAds()) {
            GraphRequestHelper.loadBannerAd("downloader", WeakReference(this), AdSize.BANNER, binding.adContainer)
            GraphRequestHelper.loadInterstitialOnce(WeakReference(this))
        }

        downloadListObserver = DownloadListObserver(this).also { viewModel.downloadList.observeForever(it) }
    }

    companion object {
        const val DEFAULT_INT = 0
    }

    override fun onDestroy() {
        // Removing the observer here balances the observeForever call made in onCreate.
        downloadListObserver?.let { viewModel.downloadList.removeObserver(it) }
        downloadListObserver = null
        super.onDestroy()
    }
}
