/*
 * Shows episodes in a swipe-to-refresh list, either through a plain RenneZoAdapter or through that
 * adapter wrapped by an AppLovin MAX native-ad placer. onCreateView reads the dub flag, builds the
 * adapter and the listeners, and then launches RenneZoLoader. That loader fills the list from
 * saved rows and calls loadEpisodes(true). binding, adapter and dub are public so that
 * RenneZoLoader and EpisodeTypeUpdater can read them. onAttach and onDetach switch detached.
 */
package app.rennezo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.RecyclerSwipeBinding
import app.core.helper.AppHelper
import app.episodes.AdRecyclerFragment
import app.episodes.NoOpAdListener
import app.ui.ManagerScrollListener
import com.Techie_Gamer
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
import kotlinx.coroutines.launch

class HomeFragment :
    AdRecyclerFragment(),
    SwipeRefreshLayout.OnRefreshListener {

    companion object {
        /**
         * A refresh sets page back to this value.
         */
        const val defaultPage = 0
    }

    var binding: RecyclerSwipeBinding? = null
    var adapter: RenneZoAdapter? = null
    var page = 0
    var dub = false
    var loading = false
    var detached = false
    var scrollListener: ManagerScrollListener? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        detached = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater
            .inflate(R.layout.fragment_latest_home, container, false)
        val args = arguments
        // Only the presence of the key counts, so a "dub" argument holding false still turns dub
        // mode on.
        if (args != null && args.containsKey("dub")) {
            dub = true
        }
        binding = RecyclerSwipeBinding.bind(view)
        val appHelper = App.appHelper
        adapter = RenneZoAdapter(
            this,
            if (appHelper.isAnimeMode()) R.layout.big_video_item_layout else R.layout.home_fragment_video_item_no_image
        )
        val lm = LinearLayoutManager(activity)
        binding!!.swipeLayout.setOnRefreshListener(this)
        binding!!.recyclerView.layoutManager = lm
        // The listener gets this fragment and the layout manager.
        scrollListener = ManagerScrollListener(lm, this, 4)
        binding!!.recyclerView.addOnScrollListener(
            scrollListener!!
        )
        val shouldAddSpace = AppHelper.getAppConfig().adIds == null
        // Because && binds tighter than ||, the release-mode check applies only when anime mode is
        // off. If no ad ids are configured, ads are restricted, or isEnabled() returns true, the
        // plain adapter is used.
        if (shouldAddSpace || !appHelper.isAnimeMode() && AppHelper.getAppConfig()
                .releaseMode || AppHelper.getAppConfig().isAdRestricted || appHelper.isEnabled()
        ) {
            binding!!.recyclerView.adapter = adapter
        } else {
            val maxNative = AppHelper.getAppConfig().adIds?.maxNative
            if (maxNative == null) {
                // No native ad unit configured: show the plain list
                binding!!.recyclerView.adapter = adapter
            } else {
                // The placer puts native ads at positions 2 and 8 and then repeats them every 6
                // items.
                adAdapter = MaxRecyclerAdapter(
                    MaxAdPlacerSettings(
                        maxNative
                    ).apply {
                        addFixedPosition(2)
                        addFixedPosition(8)
                        setRepeatingInterval(6)
                    }, adapter, activity
                ).apply {
                    setListener(NoOpAdListener())
                }
                Techie_Gamer.Techie_Null()
                binding!!.recyclerView.adapter = adAdapter
            }
        }
        // lifecycleScope cancels the initial load when the fragment's lifecycle ends.
        lifecycleScope.launch {
            RenneZoLoader(this@HomeFragment).load()
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // binding is cleared only here, which is why the asynchronous code reaches it through
        // binding?.
        binding = null
    }

    /**
     * With refresh true, page goes back to defaultPage and the spinner is shown before loading
     * starts. With false, the current page is kept.
     */
    fun loadEpisodes(refresh: Boolean) {
        if (refresh) {
            page = defaultPage
            binding?.swipeLayout?.isRefreshing = true
        }
        lifecycleScope.launch {
            loadEpisodesWall(refresh)
        }
    }

    override fun onDetach() {
        super.onDetach()
        detached = true
    }

    /**
     * A swipe gesture always reloads from the first page.
     */
    override fun onRefresh() {
        loadEpisodes(true)
    }
}
